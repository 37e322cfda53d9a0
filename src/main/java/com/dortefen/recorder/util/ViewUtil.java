package com.dortefen.recorder.util;

import android.content.Context;

/** Screen size and unit helpers for the recorder views. */
public final class ViewUtil {

    private ViewUtil() {
    }

    /** Converts dp to whole pixels, rounding to the nearest pixel. */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
