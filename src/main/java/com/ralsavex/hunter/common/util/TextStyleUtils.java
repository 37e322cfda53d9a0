package com.ralsavex.hunter.common.util;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Number font of prices and amounts (Inter Bold).
 */
public final class TextStyleUtils {

    public static final Typeface typeface = FontUtils.interBoldTypeface;

    private TextStyleUtils() {
    }

    public static void setPriceTypeface(TextView tv) {
        if (tv != null) {
            tv.setTypeface(typeface);
        }
    }

    public static void applyPriceFont(TextView tv) {
        setPriceTypeface(tv);
    }

    public static void applyStyle(TextView tv) {
        setPriceTypeface(tv);
    }
}
