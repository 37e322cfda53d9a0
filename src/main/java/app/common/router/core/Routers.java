package app.common.router.core;

import com.ralsavex.zzrouter.api.RouterEntry;

/** Builds a route from a jump url. */
public final class Routers {

    private Routers() {
    }

    public static RouterEntry fromUrl(String url) {
        return RouterEntry.parse(url);
    }
}
