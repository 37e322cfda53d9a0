package com.ralsavex.module.coreutils.interf;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public interface StringUtils2{
	String md5Hex(String input);
	boolean isEmptyOrNullLiteral(CharSequence input, boolean considerNulls);
	String bytesToHex(byte[] input);
	/**
	 * Both arguments may be null, so implementations must handle null on either side.
	 */
	boolean isEqualIgnoreNull(@Nullable String a, @Nullable String b);
	boolean isEmptyText(CharSequence text);
	boolean isEmptyString(@Nullable String str, boolean trimSpace);
	String bytesToBase64(byte[] bytes);
	/**
	 * May return null, so callers must check the array before use.
	 */
	@Nullable byte[] base64ToBytes(String str);
	/** Copies the text to the clipboard; null or empty copies an empty text. */
	boolean copyToClipboard(@Nullable String str);
	/** Whether the text is an http or https address. */
	boolean isWebUrl(String str);

	// The same checks under the other names callers use.

	default boolean isNullOrEmpty(@Nullable String str) {
		return isEmptyText(str);
	}

	default boolean isEmpty(@Nullable CharSequence text) {
		return isEmptyText(text);
	}

	/** Null or empty; with trim set, plain spaces are removed first. */
	default boolean isEmpty(@Nullable CharSequence text, boolean trim) {
		return isEmptyString(text == null ? null : text.toString(), trim);
	}

	default boolean isEmptyText(@Nullable CharSequence text, boolean trim) {
		return isEmpty(text, trim);
	}

	default boolean isNullOrEmpty(@Nullable CharSequence text, boolean trim) {
		return isEmpty(text, trim);
	}

	default boolean isBlank(@Nullable CharSequence text, boolean trim) {
		return isEmpty(text, trim);
	}

	default boolean isEmptyOrBlank(@Nullable CharSequence text, boolean trim) {
		return isEmpty(text, trim);
	}

	/** Empty, or the text "null". */
	default boolean isEmptyOrNullLiteral(@Nullable CharSequence text) {
		return isEmptyOrNullLiteral(text, true);
	}

	/** Empty (after trimming when trim is set), or the text "null". */
	default boolean isEmptyOrNullOrLiteralNull(@Nullable String text, boolean trim) {
		return isEmpty(text, trim) || "null".equals(text);
	}

	default boolean isEqual(@Nullable CharSequence a, @Nullable CharSequence b) {
		return TextUtils.equals(a, b);
	}

	default boolean isSame(@Nullable String a, @Nullable String b) {
		return isEqualIgnoreNull(a, b);
	}

	default boolean isSameId(@Nullable String a, @Nullable String b) {
		return isEqualIgnoreNull(a, b);
	}

	default boolean isSameString(@Nullable String a, @Nullable String b) {
		return isEqualIgnoreNull(a, b);
	}

	/** MD5 hex digest of the text. */
	default String hash(String text) {
		return md5Hex(text);
	}

	default String encodeStringByBase64(byte[] bytes) {
		return bytesToBase64(bytes);
	}

	@Nullable
	default byte[] decodeStringByBase64(String text) {
		return base64ToBytes(text);
	}

	default boolean copy(@Nullable String text) {
		return copyToClipboard(text);
	}

	default boolean copyText(@Nullable String text) {
		return copyToClipboard(text);
	}

	default boolean copyTextToClipboard(@Nullable String text) {
		return copyToClipboard(text);
	}
}
