package app.module.base.core;

import android.app.Application;

import f.j.e.config.ActivityTracker;

/** The running application. */
public final class AppRuntime {

    private static final AppRuntime INSTANCE = new AppRuntime();

    private AppRuntime() {
    }

    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return ActivityTracker.getInstance().getApplication();
    }
}
