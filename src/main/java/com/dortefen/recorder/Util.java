package com.dortefen.recorder;

import android.app.Activity;
import android.widget.Toast;

/** Small helpers for the recording pages. */
public final class Util {

    private Util() {
    }

    /** Tells the user what went wrong and closes the page. */
    public static void showErrorAndFinish(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
