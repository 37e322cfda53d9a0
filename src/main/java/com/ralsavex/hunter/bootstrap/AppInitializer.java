package com.ralsavex.hunter.bootstrap;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;

public class AppInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The body is empty, so calling this has no effect.
     */
    public static void init(Application application, String processName) {
    }
}
