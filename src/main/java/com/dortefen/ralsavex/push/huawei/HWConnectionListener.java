package com.dortefen.ralsavex.push.huawei;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.dortefen.ralsavex.push.core.PushLog;

/** Follows the connection of the Huawei API client: logs it, and connects again after a suspension. */
public class HWConnectionListener implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {

    /** The client this listener was added to; set before connect() is called. */
    HuaweiApiClient client;

    @Override
    public void onConnected() {
        PushLog.log("huawei push client connected");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        PushLog.log("huawei push client suspended, cause = " + cause);
        if (client != null) {
            client.connect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        PushLog.log("huawei push client connect failed, code = " + (result == null ? -1 : result.getErrorCode()));
    }
}
