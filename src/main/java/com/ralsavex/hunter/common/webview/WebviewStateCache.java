package com.ralsavex.hunter.common.webview;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages waiting to be opened from a web page once it shows again, keyed by the web page's URL:
 * the page to open (pageUrl) and its animation (animType). An entry is opened once.
 */
final class WebviewStateCache {

    private static final WebviewStateCache INSTANCE = new WebviewStateCache();

    /** url -> {pageUrl, animType} */
    private final Map<String, String[]> pending = new HashMap<>();

    private WebviewStateCache() {
    }

    static WebviewStateCache getInstance() {
        return INSTANCE;
    }

    synchronized String getPageUrl(String url) {
        String[] entry = pending.get(url);
        return entry == null ? null : entry[0];
    }

    synchronized String getAnimType(String url) {
        String[] entry = pending.get(url);
        return entry == null ? null : entry[1];
    }

    /** The entry for url has been opened, so it is not opened again. */
    synchronized void markShown(String url, String pageUrl) {
        String[] entry = pending.get(url);
        if (entry != null && (pageUrl == null ? entry[0] == null : pageUrl.equals(entry[0]))) {
            pending.remove(url);
        }
    }
}
