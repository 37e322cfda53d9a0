/*
 * Listens for connectivity-change broadcasts. When an active network is connected and uploads are
 * enabled, it asks the client log helper to send action 24. Intents without an action, and any
 * other action, are ignored. A missing active network is logged at info level, and a
 * NullPointerException during the check is logged as a warning.
 */
package com.ralsavex.module.lego4apm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ralsavex.module.lego4apm.clientlog.LegoClientLogHelper;

import lib.common.base.apm.log.LegoLog;
import lib.common.base.apm.util.LegoEnvUtil;

public class LegoRecevier extends BroadcastReceiver {

    private static final String logTag = LegoLog.tag(LegoRecevier.class);

    /**
     * Both conditions must hold: a connected network with uploads disabled, or an active network
     * that is not connected, does nothing and logs nothing.
     */
    private void checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo netInfo = manager.getActiveNetworkInfo();
            if (netInfo != null) {
                if (netInfo.isConnected() && LegoEnvUtil.isUploadEnabled(context)) {
                    // network available
                    LegoClientLogHelper.sendAction(context, 24);
                }
            } else {
                // network unavailable
                LegoLog.info(logTag, "Network unavailable");
            }
        } catch (NullPointerException npe) {
            // network unavailable
            LegoLog.warn(npe, logTag, "Network NullPointerException");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and empty actions return before the debug log is written.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        LegoLog.debug(logTag, "onReceive : " + action);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            LegoLog.debug(logTag, "Connectivity changed **************");
            checkNetwork(context);
        }
    }
}
