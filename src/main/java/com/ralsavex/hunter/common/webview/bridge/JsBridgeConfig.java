package com.ralsavex.hunter.common.webview.bridge;

import java.util.HashMap;

/**
 * Settings of the legacy page's bridge: the extra request headers its pages get.
 */
public final class JsBridgeConfig {

    public static final JsBridgeConfig INSTANCE = new JsBridgeConfig();

    private final HashMap<String, Object> headers = new HashMap<>();

    private JsBridgeConfig() {
    }

    /** A fresh config for one page, starting from the shared headers. */
    public JsBridgeConfig create() {
        JsBridgeConfig config = new JsBridgeConfig();
        config.headers.putAll(headers);
        return config;
    }

    public HashMap<String, Object> getHeaders() {
        return headers;
    }
}
