package framework.lib.router.check;

import android.net.Uri;

import app.router.uri.RouteUriHelper;

/**
 * Tells whether a link that opened the app from the web can be handed to the router.
 */
public final class WebUrlChecker {

    private WebUrlChecker() {
    }

    /** True for a router link: scheme://type/tradeLine/pageType/action[?params]. */
    public static boolean isSupportedUrl(Uri uri) {
        return uri != null && RouteUriHelper.toRouteBus(uri) != null;
    }
}
