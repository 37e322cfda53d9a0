/*
 * Process-wide singleton that hands a LegoConfig to the Lego client and forwards later calls to
 * Lego.instance. init copies the config's getters one by one into a LegoClientHost builder and
 * passes the result to Lego.configure. updateLocation, setUid, flush and addCommonTraceParam go
 * straight to the client.
 */
package com.dortefen.lego.clientlog;

import android.content.Context;

import com.dortefen.common.log.AppLogger;

import lego.client.Lego;
import lego.client.LegoClientHost;

@Deprecated
public class LegoManager {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile LegoManager instance;
    private boolean initialized = false, started = false;

    private Context context;

    private LegoManager() {
    }

    public static LegoManager getInstance() {
        // Checks once without the lock so later calls avoid locking, and again inside the lock so
        // two threads racing here create only one instance.
        if (instance == null) {
            synchronized (LegoManager.class) {
                if (instance == null) {
                    instance = new LegoManager();
                }
            }
        }
        return instance;
    }

    public void addCommonTraceParam(Context context, String key, String value) {
        Lego.instance.addCommonTraceParam(key, value);
    }

    public void init(Context context, LegoConfig legoConfig) {
        this.context = context;
        // A null config only stores the context: nothing is configured and initialized stays
        // false.
        if (legoConfig != null) {
            AppLogger.setLogEnable(legoConfig.isLogEnable(), legoConfig.isDataPoolLogEnable());
            initialized = true;
            // The config's upload flag is passed as setLoggerEnabled, while logEnable goes to
            // setLogEnable. getUid supplies "0" for a null uid, and the module name is fixed to
            // "lego".
            Lego.configure(LegoClientHost.newBuilder(context)
                    .setAppId(legoConfig.getAppId())
                    .setProduceId(legoConfig.getProduceId())
                    .setModuleName("lego")
                    .setChannel(legoConfig.getChannel())
                    .setSendUrl(legoConfig.getSendUrl())
                    .setSendUrlOpenClient(legoConfig.getSendUrlOpenClient())
                    .setUid(legoConfig.getUid())
                    .setDeviceId(legoConfig.getDeviceId())
                    .setDeviceQId(legoConfig.getDeviceQId())
                    .setLogEnable(legoConfig.isLogEnable())
                    .setLocation(legoConfig.getLatitude(), legoConfig.getLongitude())
                    .setLoggerEnabled(legoConfig.isUploadEnable())
                    .setRequestRemoveLatlon(legoConfig.isRequestRemoveLatlon())
                    .setReportImmediately(legoConfig.isReportImmediately())
                    .setReportIntervalMillis(legoConfig.getReportIntervalMillis())
                    .setImmediatelyEndTimestamp(legoConfig.getImmediatelyEndTimestamp())
                    .setOfflineEnable(legoConfig.isOfflineEnable()));

            AppLogger.info("Lego", "Lego has init  !!!!!!!!!!!!");
        }
    }

    public void updateLocation(double latitude, double longitude) {
        Lego.instance.updateLocation(latitude, longitude);
    }

    public void setUid(String uid) {
        Lego.instance.setUserIdentity(uid);
    }

    public void flush() {
        Lego.instance.flush();
    }
}
