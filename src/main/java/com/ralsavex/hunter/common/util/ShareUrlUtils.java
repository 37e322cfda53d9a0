package com.ralsavex.hunter.common.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Share links carrying the page's tracking parameters.
 */
public final class ShareUrlUtils {

    private ShareUrlUtils() {
    }

    /**
     * url with logParam appended as query: as given when it is already "k=v" pairs, otherwise as
     * logParam=value.
     */
    public static String appendLogParam(String url, String logParam) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(logParam)) {
            return url;
        }
        String query = logParam.contains("=") ? logParam : "logParam=" + Uri.encode(logParam);
        int hash = url.indexOf('#');
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String sep = base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?";
        return base + sep + query + fragment;
    }
}
