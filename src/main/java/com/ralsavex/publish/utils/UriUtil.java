package com.ralsavex.publish.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Uri helpers of the publish module.
 */
public final class UriUtil {

    private UriUtil() {
    }

    /** Whether the uri is an http or https address. */
    public static boolean isNetworkUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Sets each key, value pair of keyValues as a query parameter of url, replacing a parameter of
     * the same name; the other parameters and the fragment are kept. A null value drops the key.
     */
    public static String insertOrReplaceUrlParams(String url, String[] keyValues) {
        if (TextUtils.isEmpty(url) || keyValues == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Map<String, List<String>> params = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameters(name));
        }
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i] == null) {
                continue;
            }
            if (keyValues[i + 1] == null) {
                params.remove(keyValues[i]);
            } else {
                params.put(keyValues[i], Collections.singletonList(keyValues[i + 1]));
            }
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                builder.appendQueryParameter(entry.getKey(), value);
            }
        }
        return builder.build().toString();
    }
}
