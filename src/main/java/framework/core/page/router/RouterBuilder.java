package framework.core.page.router;

import android.net.Uri;
import android.os.Bundle;

import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.core.RouteHelper;

/**
 * Starts route buses: from a route URL (zzhunter://jump/...; other http(s) links open in the web page) or
 * empty with the jump action, to be filled by the caller.
 */
public final class RouterBuilder {

    private RouterBuilder() {
    }

    public static RouteBus fromUrl(String url) {
        return RouteHelper.fromUrl(url);
    }

    public static RouteBus from(String url) {
        return RouteHelper.fromUrl(url);
    }

    public static RouteBus parse(String url) {
        return RouteHelper.fromUrl(url);
    }

    public static RouteBus build(String url) {
        return RouteHelper.fromUrl(url);
    }

    public static RouteBus build(Uri uri) {
        return RouteHelper.fromUri(uri);
    }

    public static RouteBus create() {
        return RouteHelper.newJumpBus();
    }

    /** The route bus a routed page was started with, or null. */
    public static RouteBus getRouteInfo(Bundle arguments) {
        return RouteHelper.restoreRouteBus(arguments);
    }
}
