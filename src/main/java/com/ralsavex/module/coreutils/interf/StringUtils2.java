package com.ralsavex.module.coreutils.interf;

import androidx.annotation.Nullable;

public interface StringUtils2{
	String normalizeText(String input);
	boolean matchesText(CharSequence input, boolean throwException);
	String bytesToText(byte[] input);
	/**
	 * Both arguments may be null, so implementations must handle null on either side.
	 */
	boolean isEqualIgnoreNull(@Nullable String a, @Nullable String b);
	boolean isEmptyText(CharSequence text);
	boolean startsWithText(@Nullable String str, boolean reverse);
	String bytesToString(byte[] bytes);
	/**
	 * May return null, so callers must check the array before use.
	 */
	@Nullable byte[] textToBytes(String str);
	boolean isNullOrEmpty(@Nullable String str);
	boolean isNumeric(String str);
}
