package lib.common.router.api;

import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.core.RouteHelper;

/**
 * Starts route buses: from a route URL (zzhunter://jump/...; other http(s) links open in the web page) or
 * empty with the jump action, to be filled by the caller.
 */
public final class Router {

    private Router() {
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

    public static RouteBus build() {
        return RouteHelper.newJumpBus();
    }

    public static RouteBus create() {
        return RouteHelper.newJumpBus();
    }

    public static RouteBus createRoute() {
        return RouteHelper.newJumpBus();
    }

    public static RouteBus newJumpBus() {
        return RouteHelper.newJumpBus();
    }
}
