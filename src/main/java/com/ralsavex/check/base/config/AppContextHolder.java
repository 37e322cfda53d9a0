package com.ralsavex.check.base.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.lib.util.AppHolder;
import app.lib.util.AppKit;

/**
 * Holds the application for code that reaches the app context statically: init hands the
 * Application to {@link AppHolder}, which also tracks the top activity.
 */
public final class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    /** The app and resource helpers. */
    public static final AppKit instance = AppHolder.app;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        AppHolder.getInstance().setApplication(application);
    }

    public static Context getContext() {
        return AppHolder.app.getContext();
    }

    public static Activity getCurrentActivity() {
        return AppHolder.app.getTopActivity();
    }
}
