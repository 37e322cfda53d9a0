package app.lib.util;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util2.UtilsRegistry;

/**
 * The URL helpers the util facades hand out.
 */
public final class UrlKit {

    public boolean isValidUrl(String url) {
        return UtilsRegistry.urlUtils.isValidUrl(url);
    }

    public boolean isNetUrl(String url) {
        return UtilsRegistry.urlUtils.isHttpUrl(url);
    }

    public boolean isNetworkUrl(String url) {
        return isNetUrl(url);
    }

    public boolean isRemoteUrl(String url) {
        return isNetUrl(url);
    }

    public boolean isSameHost(String url1, String url2) {
        return UtilsRegistry.urlUtils.isSameHost(url1, url2);
    }

    public String appendQuery(String url, String query) {
        return UtilsRegistry.urlUtils.appendQuery(url, query);
    }

    /** Appends key, value, key, value... as query parameters. */
    public String appendParams(String url, String... keyValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return UtilsRegistry.urlUtils.appendParams(url, params);
    }
}
