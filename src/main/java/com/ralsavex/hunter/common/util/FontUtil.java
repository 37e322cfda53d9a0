package com.ralsavex.hunter.common.util;

import android.widget.TextView;

/**
 * Number font (Inter Bold) of prices in lists.
 */
public final class FontUtil {

    private FontUtil() {
    }

    public static void applyTypeface(TextView tv) {
        FontUtils.applyInterBold(tv);
    }
}
