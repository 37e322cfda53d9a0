package com.ralsavex.hunter.bootstrap;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.config.SupportConfig;

public class AppInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gives the support pages (picture select, media select, camera) the application context
     * that they read through SupportConfig.getAppContext().
     */
    public static void init(Application application, String processName) {
        SupportConfig.appContext = application;
    }
}
