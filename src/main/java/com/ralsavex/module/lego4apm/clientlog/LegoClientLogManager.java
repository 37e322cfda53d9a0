package com.ralsavex.module.lego4apm.clientlog;

import android.content.Context;

import com.dortefen.lego.clientlog.LegoConfig;

/**
 * The client-log config in force in this process, set by LegoSendAndWriteService when it starts
 * or receives a new config.
 */
public final class LegoClientLogManager {

    private static final LegoClientLogManager INSTANCE = new LegoClientLogManager();

    private Context context;
    private LegoConfig config;

    private LegoClientLogManager() {
    }

    public static LegoClientLogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, LegoConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    public synchronized Context getContext() {
        return context;
    }

    public synchronized LegoConfig getConfig() {
        return config;
    }
}
