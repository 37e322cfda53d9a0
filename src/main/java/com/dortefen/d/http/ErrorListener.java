/*
 * Passes Volley error responses to the ResponseCallback given by HttpClientManager.postWithHeader.
 * A null callback drops the error, and an exception thrown by the callback is caught and logged,
 * so it does not escape into Volley's delivery.
 */
package com.dortefen.d.http;

import com.dortefen.device.DeviceUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorListener implements Response.ErrorListener {
    final HttpClientManager manager;
    final HttpClientManager.ResponseCallback callback;

    ErrorListener(HttpClientManager manager, HttpClientManager.ResponseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (callback != null) {
                callback.onError(error);
            }
        } catch (Exception ex) {
            DeviceUtil.logError("HttpClientManager", "_postAsynWithHeader onErrorResponse exception: " + ex.toString());
        }
    }
}
