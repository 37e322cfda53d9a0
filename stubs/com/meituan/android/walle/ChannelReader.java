// Stand-in for Meituan Walle (not served by any registry here): no channel block is read from the APK.
package com.meituan.android.walle;

import java.io.File;

public class ChannelReader {
    /** The channel of the APK, or null when it has none (always, here). */
    public static ChannelInfo get(File apkFile) {
        return null;
    }
}
