package com.ralsavex.storagelibrary.init;

import android.app.Application;

import app.config.Config;
import app.config.ConfigListener;

/**
 * Start-up step of the storage module: keeps the application the stores open their files with.
 */
public class StoragePlugin {

    private static Application application;

    public void init(Config config, ConfigListener listener) {
        application = config == null ? null : config.getApplication();
        if (listener != null) {
            listener.onInitialized(application != null);
        }
    }

    public static Application getApplication() {
        return application;
    }
}
