/*
 * Rewrites a url that still names legacy hosts so it points at the current ones and uses https,
 * but only while UrlConfig.transferPageUrl sits on the main site host. rewriteLegacyUrl chains
 * literal replacements whose search and target strings both come from wrapHostPattern, so only
 * whole hosts between "://" and "/" match. isNonDefaultHost decides whether any rewriting happens
 * at all.
 */
package com.ralsavex.hunter.url;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util2.UtilsRegistry;

/**
 * Rewrites legacy hosts in urls.
 */
@Deprecated
public class LegacyUrlRewriter {

    /**
     * Passed to every PatchProxy.proxy call here; when the returned result is supported, the
     * method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by UrlConfig.offlineApiUrl when UrlConfig is initialized, so a later change here does
     * not reach that url.
     */
    public static String offlineHost = "h5offline.secondhand.example";

    /**
     * Rewrite the legacy url.
     *
     * @param legacyUrl the url
     * @return the new url
     */
    public static String rewriteLegacyUrl(String legacyUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{legacyUrl}, null, changeQuickRedirect, true, 10164, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (UtilsRegistry.stringUtils.isEmpty(legacyUrl, true) || isNonDefaultHost()) {
            return legacyUrl;
        }
        return legacyUrl.replace(wrapHostPattern("secondhand.classifieds.example"), wrapHostPattern("app.market.example"))
                .replace(wrapHostPattern("api.helper.classifieds.example"), wrapHostPattern("apihelper.classifieds.example"))
                .replace(wrapHostPattern("pic.helper.classifieds.example"), wrapHostPattern("pichelper.classifieds.example"))
                .replace(wrapHostPattern("dl.cdn-classifieds.example"), wrapHostPattern("sdl.cdn-classifieds.example"))
                .replace(wrapHostPattern("gr.secondhand.classifieds.example"), wrapHostPattern("gr.secondhand.example"))
                .replace(wrapHostPattern("pic.classifieds.example"), wrapHostPattern("pic1.cdn-classifieds.example"))
                .replaceFirst("(h|H)(t|T)(t|T)(p|P):", "https:");
    }

    /**
     * Wrap the url pattern.
     *
     * @param url origin url
     * @return the wrapped url
     */
    private static String wrapHostPattern(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10165, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example "dl.cdn-classifieds.example" gives "://dl.cdn-classifieds.example/".
        return "://" + url + "/";
    }

    /**
     * Check whether the url host is or isn't the default.
     *
     * @return are non default host
     */
    public static boolean isNonDefaultHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10166, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With the default transferPageUrl, which contains "app.market.example", this is false and
        // rewriting runs.
        return !UrlConfig.transferPageUrl.contains("app.market.example");
    }
}
