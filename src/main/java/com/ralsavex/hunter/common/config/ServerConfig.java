package com.ralsavex.hunter.common.config;

import com.ralsavex.hunter.url.UrlConfig;

/**
 * Base url of the app's own server api.
 */
public final class ServerConfig {

    public static String SERVER_URL = UrlConfig.baseUrl;

    private ServerConfig() {
    }
}
