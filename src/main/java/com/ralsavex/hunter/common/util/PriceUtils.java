package com.ralsavex.hunter.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Price texts: "¥" plus the formatted amount of a price given in cents.
 */
public final class PriceUtils {

    private static final String YUAN = "\u00A5";

    private PriceUtils() {
    }

    public static String formatPrice(String price) {
        return PriceFormatter.formatPrice(price);
    }

    /**
     * The price with the yen sign at symbolSizeDp and the amount at numberSizeDp.
     */
    public static CharSequence formatPrice(String price, int symbolSizeDp, int numberSizeDp) {
        String text = PriceFormatter.formatPrice(price);
        SpannableString span = new SpannableString(text);
        int symbolEnd = text.startsWith(YUAN) ? YUAN.length() : 0;
        if (symbolEnd > 0) {
            span.setSpan(new AbsoluteSizeSpan(symbolSizeDp, true), 0, symbolEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        span.setSpan(new AbsoluteSizeSpan(numberSizeDp, true), symbolEnd, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static CharSequence getPriceText(String price, int symbolSizeDp, int numberSizeDp) {
        return formatPrice(price, symbolSizeDp, numberSizeDp);
    }
}
