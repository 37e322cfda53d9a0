package com.ralsavex.hunter.login.util;

/**
 * Null-safe text checks used around product and order data.
 */
public final class ProductCheckUtils {

    private ProductCheckUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** Whether the product text names a product. */
    public static boolean hasProduct(String productStr) {
        return !isBlank(productStr);
    }
}
