/*
 * Listens for connectivity-change broadcasts and, when the active network is connected and
 * uploading is enabled, asks LegoLogSender to run action 24. Other actions are only logged, and a
 * missing network is logged as a warning.
 */
package com.dortefen.lego.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dortefen.lego.clientlog.LegoLogSender;

import lib.common.base.apm.log.LegoLog;
import lib.common.base.apm.util.LegoEnvUtil;

public class LegoRecevier extends BroadcastReceiver {
    private static final String TAG = LegoLog.tag(LegoRecevier.class);

    private void handleConnectivityChange(Context context) {
        // The try block around the lookup catches a NullPointerException from a missing manager or
        // a failing lookup and logs it.
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // Sends only when both are true; a network that exists but is still connecting
                // does nothing.
                if (activeNetworkInfo.isConnected() && LegoEnvUtil.isUploadEnabled(context)) {
                    LegoLogSender.sendAction(context, 24);
                }
                return;
            }
            // A null active network means there is no connection at all.
            LegoLog.warn(null, TAG, "Network unavailable");
            return;
        } catch (NullPointerException e) {
            LegoLog.warn(e, TAG, "Network NullPointerException");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an empty action is ignored without logging.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            LegoLog.debug(TAG, "onReceive : " + action);
            // Only this one action string is handled; any other action is logged and dropped.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                LegoLog.debug(TAG, "Connectivity changed **************");
                handleConnectivityChange(context);
            }
        }
    }
}
