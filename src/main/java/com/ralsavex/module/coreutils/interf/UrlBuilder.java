/*
 * Declares URL checks and query builders implemented elsewhere, with defaults that either alias
 * them or combine them. The varargs appendParams pairs its items into an ordered map, passes that
 * map to the abstract appendParams, and then appends any leftover odd item as a raw query through
 * appendQuery.
 */
package com.ralsavex.module.coreutils.interf;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public interface UrlBuilder{
	boolean isValidUrl(String uri);
	String appendParamPairs(String url, String... params);
	String appendParams(@NonNull String url, @Nullable Map<String, String> params);
	String buildUrl(@NonNull String baseUrl, Map<String, String> params);
	boolean isHttpUrl(String uri);
	boolean isSameHost(String url, String host);
	String appendQuery(@NonNull String url, @Nullable String query);

	// The same checks under the other names callers use.

	default boolean isNetworkUrl(String url) {
		return isHttpUrl(url);
	}

	default boolean isNetUrl(String url) {
		return isHttpUrl(url);
	}

	default boolean isRemoteUrl(String url) {
		return isHttpUrl(url);
	}

	default boolean isUrl(String url) {
		return isHttpUrl(url);
	}

	default boolean isValid(String url) {
		return isValidUrl(url);
	}

	default boolean isIllegal(String url) {
		return !isValidUrl(url);
	}

	/** Whether the url's host is the given host (case-insensitive). */
	default boolean hasHost(@Nullable String url, String host) {
		// Uri.parse does not throw on malformed text; a url without a host gives null, and
		// equalsIgnoreCase(null) returns false.
		return url != null && host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
	}

	/**
	 * Appends key, value pairs as query parameters. A single trailing item is taken as a ready
	 * query such as "w=200&h=200".
	 */
	default String appendParams(@NonNull String url, String... keyValues) {
		Map<String, String> params = new LinkedHashMap<>();
		int i = 0;
		// The loop stops before a lone last item. For example, four items give two pairs and leave
		// i at 4; five items also leave i at 4, now pointing at the fifth item.
		for (; keyValues != null && i + 1 < keyValues.length; i += 2) {
			// A repeated key keeps only its last value, because the map replaces the earlier
			// entry.
			params.put(keyValues[i], keyValues[i + 1]);
		}
		String result = appendParams(url, params);
		// A null keyValues array gives an empty map and no extra query.
		return keyValues != null && i < keyValues.length ? appendQuery(result, keyValues[i]) : result;
	}

	default String appendGetParamsByKeyValue(@NonNull String url, String key, String value) {
		return appendParams(url, key, value);
	}

	default String appendGetParamsByKeyValue(@NonNull String url, @Nullable String query) {
		return appendQuery(url, query);
	}

	default String appendParam(@NonNull String url, @Nullable String query) {
		return appendQuery(url, query);
	}
}
