// Stand-in for Google Filament (not served by any registry here): plain objects that let the app build its scene; nothing is rendered.
package com.google.android.filament.utils;

public class Utils {
    /** Would load the native libraries; there are none here. */
    public static void init() {
    }
}
