package com.ralsavex.hunter.common.config;

import com.ralsavex.hunter.url.LegacyUrlRewriter;

/**
 * Urls to load: old domains are replaced by the current ones and http becomes https.
 */
public final class DomainConfig {

    private DomainConfig() {
    }

    public static String convertUrl(String url) {
        return LegacyUrlRewriter.rewriteLegacyUrl(url);
    }
}
