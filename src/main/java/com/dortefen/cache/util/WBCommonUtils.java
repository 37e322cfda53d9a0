package com.dortefen.cache.util;

import android.content.Context;

/** Shared state of the video recording module. */
public final class WBCommonUtils {

    /** Application context, set by the recording screen before the recorder starts. */
    public static Context mContext;

    private WBCommonUtils() {
    }
}
