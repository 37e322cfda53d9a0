package com.dortefen.commons.utils;

/**
 * Null-safe string checks.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** With trim set, a text of spaces counts as empty. */
    public static boolean isNullOrEmpty(CharSequence text, boolean trim) {
        return text == null || (trim ? text.toString().trim().isEmpty() : text.length() == 0);
    }
}
