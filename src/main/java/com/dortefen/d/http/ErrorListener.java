package com.dortefen.d.http;

import com.dortefen.device.DeviceUtil;
import com.dortefen.wmdalite.g.s;
import com.dortefen.wmdalite.g.x;

public class ErrorListener implements s.a_2 {
    final HttpClientManager manager;
    final HttpClientManager.ResponseCallback callback;

    ErrorListener(HttpClientManager manager, HttpClientManager.ResponseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void a(x error) {
        try {
            if (callback != null) {
                callback.onError(error);
            }
        } catch (Exception ex) {
            DeviceUtil.logError("HttpClientManager", "_postAsynWithHeader onErrorResponse exception: " + ex.toString());
        }
    }
}
