package com.dortefen.d.http;

import com.dortefen.device.DeviceUtil;
import com.dortefen.wmdalite.g.s;

import org.json.JSONObject;

public class SuccessListener implements s.b_2 {
    final HttpClientManager manager;
    final HttpClientManager.ResponseCallback callback;

    SuccessListener(HttpClientManager manager, HttpClientManager.ResponseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void onResponse(final JSONObject response) {
        try {
            if (callback != null) {
                callback.onSuccess(response);
            }
        } catch (Exception ex) {
            DeviceUtil.logError("HttpClientManager", "_postAsynWithHeader onResponse exception: " + ex.toString());
        }
    }

    @Override
    public void b(Object o) {
        onResponse((JSONObject) o);
    }
}
