package com.ralsavex.module.lego4apm.service;

import android.content.Context;
import android.os.Bundle;

import com.dortefen.lego.clientlog.LegoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads that could not be sent yet (no network, uploads off, or a failed request). flush sends
 * them again; at most MAX_PENDING are kept, the oldest dropped first.
 */
public final class LegoServiceManager {

    private static final int MAX_PENDING = 100;
    private static final LegoServiceManager INSTANCE = new LegoServiceManager();

    private final List<Bundle> pending = new ArrayList<>();
    private Context context;

    private LegoServiceManager() {
    }

    public static LegoServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, LegoConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        LegoDataUploader.getInstance().setConfig(config);
    }

    synchronized void keep(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (pending.size() >= MAX_PENDING) {
            pending.remove(0);
        }
        pending.add(bundle);
    }

    /** Tries every kept upload once more; those that fail again are kept. */
    public void flush() {
        List<Bundle> toSend;
        Context ctx;
        synchronized (this) {
            if (pending.isEmpty() || context == null) {
                return;
            }
            toSend = new ArrayList<>(pending);
            pending.clear();
            ctx = context;
        }
        for (Bundle bundle : toSend) {
            LegoDataUploader.getInstance().upload(ctx, bundle);
        }
    }
}
