/*
 * Null-tolerant string checks plus a URL-encoding helper. isNotEmpty, isNullOrEmpty and
 * isEmptyOrNull all delegate to isEmpty, so they share its rule that only null or zero length
 * counts as empty, while isBlank also treats whitespace-only text as empty.
 */
package com.ralsavex.im.sdk.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StringUtils2 {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * isEmpty 判断CharSequence是否为空
	 */
	public static boolean isEmpty(CharSequence cs) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cs}, null, changeQuickRedirect, true, 20372, new Class[]{CharSequence.class}, Boolean.TYPE);
		if (patchProxyResult.isSupported) {
			return ((Boolean) patchProxyResult.result).booleanValue();
		}
		// Whitespace counts as content here: " " is not empty, although isBlank treats it as
		// blank.
		return cs == null || cs.length() == 0;
	}

	/**
	 * isNotEmpty 判断CharSequence是否不为空
	 */
	public static boolean isNotEmpty(CharSequence cs) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cs}, null, changeQuickRedirect, true, 20370, new Class[]{CharSequence.class}, Boolean.TYPE);
		if (patchProxyResult.isSupported) {
			return ((Boolean) patchProxyResult.result).booleanValue();
		}
		return !isEmpty(cs);
	}

	/**
	 * isStringEmpty 判断字符串是否为空
	 */
	public static boolean isStringEmpty(String str) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 20369, new Class[]{String.class}, Boolean.TYPE);
		if (patchProxyResult.isSupported) {
			return ((Boolean) patchProxyResult.result).booleanValue();
		}
		return str == null || str.length() == 0;
	}

	/** Null, empty or only whitespace. */
	public static boolean isBlank(CharSequence cs) {
		// trim drops leading and trailing chars up to U+0020, so a string of spaces, tabs and
		// newlines is blank, while one holding only U+00A0 is not.
		return cs == null || cs.toString().trim().isEmpty();
	}

	public static boolean isNullOrEmpty(CharSequence cs) {
		return isEmpty(cs);
	}

	public static boolean isEmptyOrNull(CharSequence cs) {
		return isEmpty(cs);
	}

	/** URL-encodes the text as UTF-8; null gives "". */
	public static String encode(String str) {
		if (str == null) {
			return "";
		}
		try {
			// Form encoding: "a b&c" becomes "a+b%26c", with spaces turned into plus signs rather
			// than %20.
			return java.net.URLEncoder.encode(str, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return str;
		}
	}
}
