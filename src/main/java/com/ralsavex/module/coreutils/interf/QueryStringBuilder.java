package com.ralsavex.module.coreutils.interf;

import java.util.Map;

/**
 * Turns a map of parameter names to values into one flat JSON object string.
 */
public interface QueryStringBuilder{
	String mapToJson(Map<String, String> params);

	default String encode(Map<String, String> params) {
		return mapToJson(params);
	}
}
