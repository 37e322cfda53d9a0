package com.ralsavex.hunter.common.util;

import android.widget.TextView;

/**
 * Number font (Inter Bold) of prices.
 */
public final class TextStyleUtil {

    private TextStyleUtil() {
    }

    public static void apply(TextView tv) {
        FontUtils.applyInterBold(tv);
    }
}
