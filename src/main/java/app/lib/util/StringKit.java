package app.lib.util;

import android.text.TextUtils;

import com.ralsavex.module.coreutils.interf.StringUtils2;

import app.util2.UtilsRegistry;

/**
 * The string helpers the util facades ({@link AppHolder} and its kin) hand out. The "trim" flags
 * make a text of spaces count as empty.
 */
public final class StringKit implements StringUtils2 {

    public boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public boolean isEmpty(CharSequence text, boolean trim) {
        return text == null || (trim ? text.toString().trim().isEmpty() : text.length() == 0);
    }

    public boolean isNotEmpty(CharSequence text, boolean trim) {
        return !isEmpty(text, trim);
    }

    public boolean isEmptyValue(CharSequence text, boolean trim) {
        return isEmpty(text, trim);
    }

    public boolean isBlank(CharSequence text, boolean trim) {
        return isEmpty(text, trim);
    }

    @Override
    public boolean isEmptyText(CharSequence text) {
        return UtilsRegistry.stringUtils.isEmptyText(text);
    }

    public boolean isEmptyText(CharSequence text, boolean trim) {
        return isEmpty(text, trim);
    }

    public boolean isEmptyOrNull(String text, boolean trim) {
        return isEmpty(text, trim);
    }

    @Override
    public boolean isNullOrEmpty(String text) {
        return UtilsRegistry.stringUtils.isNullOrEmpty(text);
    }

    public boolean isNullOrEmpty(String text, boolean trim) {
        return isEmpty(text, trim);
    }

    /** Empty, or the text "null" when considerNulls is set. */
    @Override
    public boolean isEmptyOrNullLiteral(CharSequence text, boolean considerNulls) {
        return UtilsRegistry.stringUtils.isEmptyOrNullLiteral(text, considerNulls);
    }

    /** Null or empty, after trimming when trimSpace is set. */
    @Override
    public boolean isEmptyString(String text, boolean trimSpace) {
        return UtilsRegistry.stringUtils.isEmptyString(text, trimSpace);
    }

    public boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /** Same as {@link #isEqual}: both null, or the same text. */
    public boolean equals(String a, String b) {
        return isEqual(a, b);
    }

    public boolean isSameString(String a, String b) {
        return isEqual(a, b);
    }

    @Override
    public boolean isEqualIgnoreNull(String a, String b) {
        return UtilsRegistry.stringUtils.isEqualIgnoreNull(a, b);
    }

    public boolean equalsWithTrim(String a, String b) {
        return TextUtils.equals(a == null ? null : a.trim(), b == null ? null : b.trim());
    }

    public String getString(int resId, Object... args) {
        return UtilsRegistry.resourceProvider.getFormattedString(resId, args);
    }

    @Override
    public String md5Hex(String text) {
        return UtilsRegistry.stringUtils.md5Hex(text);
    }

    @Override
    public String bytesToHex(byte[] bytes) {
        return UtilsRegistry.stringUtils.bytesToHex(bytes);
    }

    @Override
    public String bytesToBase64(byte[] bytes) {
        return UtilsRegistry.stringUtils.bytesToBase64(bytes);
    }

    @Override
    public byte[] base64ToBytes(String text) {
        return UtilsRegistry.stringUtils.base64ToBytes(text);
    }

    @Override
    public boolean isWebUrl(String text) {
        return UtilsRegistry.stringUtils.isWebUrl(text);
    }

    @Override
    public boolean copyToClipboard(String text) {
        return UtilsRegistry.stringUtils.copyToClipboard(text);
    }
}
