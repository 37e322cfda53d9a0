package lib.base.router.api;

import com.ralsavex.zzrouter.api.RouterEntry;

/** Builds a route from a jump url. */
public final class RouteUtils {

    private RouteUtils() {
    }

    public static RouterEntry build(String url) {
        return RouterEntry.parse(url);
    }
}
