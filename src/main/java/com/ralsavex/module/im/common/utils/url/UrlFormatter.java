package com.ralsavex.module.im.common.utils.url;

/**
 * Url helpers for chat image addresses.
 */
public class UrlFormatter {

    /**
     * Gives a scheme-less url ("//host/path" or "host/path") an http scheme. Null, empty, local
     * paths ("/...") and urls that already have a scheme come back unchanged.
     */
    public static String ensureHttpScheme(String url) {
        if (url == null || url.isEmpty() || url.contains("://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        return url.startsWith("/") ? url : "http://" + url;
    }
}
