package com.ralsavex.hunter.login.session;

/**
 * Null-safe string checks; the literal checks are those of {@link StringUtils2}.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** With trim set, a text of spaces counts as empty. */
    public static boolean isEmpty(CharSequence text, boolean trim) {
        return text == null || (trim ? text.toString().trim().isEmpty() : text.length() == 0);
    }

    public static boolean isBlank(CharSequence text) {
        return isEmpty(text, true);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return StringUtils2.isNotEmpty(text);
    }

    /** Null, empty or the text "null". */
    public static boolean isEmptyOrNullLiteral(String text) {
        return StringUtils2.isEmptyOrNullLiteral(text);
    }

    /** The text for display: "" for null. */
    public static String format(String text) {
        return text == null ? "" : text;
    }
}
