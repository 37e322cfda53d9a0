package com.dortefen.download.util;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread. */
public final class MainThreadRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
