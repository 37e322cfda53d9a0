package com.dortefen.device.logic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dortefen.device.DeviceUtil;

/** Tracks the network type between connectivity changes. */
public final class SaveDataLogic {

    private static volatile SaveDataLogic instance;

    private final Context context;
    private String netType = "";
    private long lastNetChangeSeconds;

    private SaveDataLogic(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SaveDataLogic getInstance(Context context) {
        if (instance == null) {
            synchronized (SaveDataLogic.class) {
                if (instance == null) {
                    instance = new SaveDataLogic(context);
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The last stored network type, "" before the first. */
    public synchronized String getNetType() {
        return netType;
    }

    public synchronized void setNetType(String type) {
        netType = type == null ? "" : type;
    }

    /** Records the time of a network type change. */
    public synchronized void updateNetInfo() {
        lastNetChangeSeconds = DeviceUtil.getTimeSeconds();
        DeviceUtil.logDebug("SaveDataLogic", "net type changed from " + netType + " at " + lastNetChangeSeconds);
    }
}
