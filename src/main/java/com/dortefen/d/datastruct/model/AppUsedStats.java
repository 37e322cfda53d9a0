package com.dortefen.d.datastruct.model;

/** App usage read from t_appused: open time (seconds), time used and page views. */
public class AppUsedStats {

    private final int openTime;
    private final long used;
    private final long pv;

    public AppUsedStats(int openTime, long used, long pv) {
        this.openTime = openTime;
        this.used = used;
        this.pv = pv;
    }

    /** Time the app was opened, in seconds. */
    public long getTime() {
        return openTime;
    }

    /** Time used, in seconds. */
    public long getDuration() {
        return used;
    }

    public int getPv() {
        return (int) pv;
    }
}
