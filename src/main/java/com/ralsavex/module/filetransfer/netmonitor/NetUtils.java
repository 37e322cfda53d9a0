package com.ralsavex.module.filetransfer.netmonitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks for file transfers.
 */
public final class NetUtils {

    public enum NetType {
        WIFI, MOBILE, NONE
    }

    private NetUtils() {
    }

    /** The kind of network info describes; NONE when it is missing or not connected. */
    public static NetType getNetType(Context context, NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** True while any network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** True while the connected network is Wi-Fi. */
    public static boolean isWifiConnected(Context context) {
        return getNetType(context, activeNetwork(context)) == NetType.WIFI;
    }
}
