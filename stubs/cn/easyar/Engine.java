// Stand-in for the EasyAR Sense SDK (not served by any registry here): the pipeline objects connect, but there is no camera, so no frame ever arrives.
package cn.easyar;

import android.app.Activity;

public class Engine {
    /** Accepts any key; the lack of a camera shows later, in CameraDevice.isAvailable(). */
    public static boolean initialize(Activity activity, String key) {
        return activity != null && key != null;
    }

    public static String errorMessage() {
        return "";
    }

    public static void onPause() {
    }

    public static void onResume() {
    }
}
