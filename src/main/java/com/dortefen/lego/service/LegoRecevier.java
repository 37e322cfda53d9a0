package com.dortefen.lego.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dortefen.commons.log.LegoLogger;
import com.dortefen.commons.utils.NetworkStateChecker;
import com.dortefen.lego.clientlog.LegoLogSender;

public class LegoRecevier extends BroadcastReceiver {
    private static final String TAG = LegoLogger.tagOf(LegoRecevier.class);

    private void handleConnectivityChange(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService("connectivity"));
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network means there is no connection at all, so it is only logged.
            if (activeNetworkInfo != null) {
                // Sends action 24 only when the network is connected and the checker allows
                // uploads.
                if (activeNetworkInfo.isConnected() && NetworkStateChecker.isUploadAllowed(context)) {
                    LegoLogSender.sendAction(context, 24);
                }
                return;
            }
            LegoLogger.warn(TAG, "Network unavailable");
            return;
        } catch (NullPointerException e) {
            LegoLogger.warnWithThrowable(e, TAG, "Network NullPointerException");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            LegoLogger.debug(TAG, "onReceive : " + action);
            // Only connectivity broadcasts do anything. Other actions are logged and ignored.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                LegoLogger.debug(TAG, "Connectivity changed **************");
                handleConnectivityChange(context);
            }
        }
    }
}
