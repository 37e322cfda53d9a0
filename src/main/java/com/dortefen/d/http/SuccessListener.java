/*
 * Passes Volley's parsed JSON response to the ResponseCallback given by
 * HttpClientManager.postWithHeader. A null callback drops it, and an exception thrown by the
 * callback is caught and logged rather than raised into Volley's delivery.
 */
package com.dortefen.d.http;

import com.dortefen.device.DeviceUtil;
import com.android.volley.Response;

import org.json.JSONObject;

public class SuccessListener implements Response.Listener<JSONObject> {
    final HttpClientManager manager;
    final HttpClientManager.ResponseCallback callback;

    SuccessListener(HttpClientManager manager, HttpClientManager.ResponseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(final JSONObject response) {
        try {
            if (callback != null) {
                callback.onSuccess(response);
            }
        } catch (Exception ex) {
            DeviceUtil.logError("HttpClientManager", "_postAsynWithHeader onResponse exception: " + ex.toString());
        }
    }

}
