package com.ralsavex.hunter.config.env;

/**
 * Build kind of the running app. A release build unless the start marks it as debug.
 */
public final class AppState {

    public static boolean isDebug = false;
    public static boolean isRelease = true;

    private AppState() {
    }

    /** Marks the app as a debug (or release) build. */
    public static void setDebug(boolean debug) {
        isDebug = debug;
        isRelease = !debug;
    }
}
