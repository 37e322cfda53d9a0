package com.ralsavex.hunter.common.util;

import android.text.TextUtils;

/**
 * Query parameters of urls.
 */
public final class UrlParamUtils {

    private UrlParamUtils() {
    }

    /** url with "key=value" added to its query, before any #fragment. */
    public static String addParam(String url, String param) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return url;
        }
        int hash = url.indexOf('#');
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String sep = !base.contains("?") ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        return base + sep + param + fragment;
    }
}
