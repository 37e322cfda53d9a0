package com.dortefen.device.logic;

import android.content.Context;

import com.dortefen.d.datastruct.DataStructManager;
import com.dortefen.device.DeviceUtil;

/** Decides when the stored events are sent: at most once per send interval. */
public final class BusinessLogic {

    /** Seconds between two sends. */
    public static final long SEND_INTERVAL_SECONDS = 60L;

    private static volatile BusinessLogic instance;

    private final Context context;

    private BusinessLogic(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BusinessLogic getInstance(Context context) {
        if (instance == null) {
            synchronized (BusinessLogic.class) {
                if (instance == null) {
                    instance = new BusinessLogic(context);
                }
            }
        }
        return instance;
    }

    /** True when the last report (in seconds) is at least the send interval ago. */
    public boolean isTimeForSendEvent() {
        long last = DataStructManager.getInstance(context).getReportTime();
        return DeviceUtil.getTimeSeconds() - last >= SEND_INTERVAL_SECONDS;
    }
}
