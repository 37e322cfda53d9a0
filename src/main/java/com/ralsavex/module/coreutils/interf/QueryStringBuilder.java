package com.ralsavex.module.coreutils.interf;

import java.util.Map;

/**
 * Turns a map of parameter names to values into one query string.
 */
public interface QueryStringBuilder{
	String buildQueryString(Map<String, String> params);

	default String encode(Map<String, String> params) {
		return buildQueryString(params);
	}
}
