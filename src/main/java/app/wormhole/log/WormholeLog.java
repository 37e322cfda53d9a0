package app.wormhole.log;

import android.util.Log;

/** Log of the wormhole module, under a tag set by the module. */
public final class WormholeLog {

    private static String tag = "Wormhole";

    private WormholeLog() {
    }

    public static void setTag(String newTag) {
        if (newTag != null) {
            tag = newTag;
        }
    }

    public static void log(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
