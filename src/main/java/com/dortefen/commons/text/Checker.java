package com.dortefen.commons.text;

/** Text checks. */
public final class Checker {

    private Checker() {
    }

    /** True for null, empty or blank text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
