// Stand-in for ByteDance HumeSDK (not served by any registry here): no channel is written into this APK.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    /** The channel written into the APK; empty, since there is none. */
    public static String getChannel(Context context) {
        return "";
    }
}
