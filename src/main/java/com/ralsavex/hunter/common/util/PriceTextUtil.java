package com.ralsavex.hunter.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

/**
 * Price texts of the buy feed ("¥" smaller than the amount).
 */
public final class PriceTextUtil {

    private PriceTextUtil() {
    }

    public static CharSequence getPriceText(String price, int symbolSizeDp, int numberSizeDp) {
        return PriceUtils.formatPrice(price, symbolSizeDp, numberSizeDp);
    }

    /** The price struck through (an earlier price). */
    public static CharSequence getStrikePriceText(String price, int symbolSizeDp, int numberSizeDp) {
        SpannableString text = new SpannableString(PriceUtils.formatPrice(price, symbolSizeDp, numberSizeDp));
        text.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** A reference price shown beside the main one. */
    public static CharSequence getDescPriceText(String price, int symbolSizeDp, int numberSizeDp) {
        return PriceUtils.formatPrice(price, symbolSizeDp, numberSizeDp);
    }
}
