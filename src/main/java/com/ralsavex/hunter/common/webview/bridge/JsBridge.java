package com.ralsavex.hunter.common.webview.bridge;

import java.util.HashMap;

/**
 * Bridge state of one legacy web page: the url it loaded and the custom headers it sends.
 */
public class JsBridge {

    private JsBridgeConfig config;
    private String currentUrl;

    public JsBridge(JsBridgeConfig config) {
        this.config = config;
    }

    public void onLoadUrl(String url) {
        currentUrl = url;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    /** A copy of the page's custom headers; empty after release. */
    public HashMap<String, Object> getHeaders() {
        return config == null ? new HashMap<String, Object>() : new HashMap<>(config.getHeaders());
    }

    public void release() {
        config = null;
        currentUrl = null;
    }
}
