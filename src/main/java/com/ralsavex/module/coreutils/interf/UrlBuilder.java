package com.ralsavex.module.coreutils.interf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface UrlBuilder{
	boolean isValidUrl(String uri);
	String appendPath(String base, String... paths);
	/**
	 * url must be non-null while params may be null; appendQuery likewise allows a null query.
	 */
	String appendParams(@NonNull String url, @Nullable Map<String, String> params);
	String buildUrl(@NonNull String baseUrl, Map<String, String> params);
	boolean isHttpUrl(String uri);
	boolean isSameHost(String url1, String url2);
	String appendQuery(@NonNull String url, @Nullable String query);
}
