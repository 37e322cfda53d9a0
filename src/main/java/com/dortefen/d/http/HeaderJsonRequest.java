/*
 * Volley JSON object request that sends one header chosen by the caller next to a UTF-8 JSON
 * Content-Type. HttpClientManager builds it with the access key as the header name and the secret
 * key as the value.
 */
package com.dortefen.d.http;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HeaderJsonRequest extends JsonObjectRequest {
    final HttpClientManager manager;
    final String headerName;
    final String headerValue;

    HeaderJsonRequest(HttpClientManager manager, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String headerName, String headerValue) {
        super(method, url, jsonRequest, listener, errorListener);
        this.manager = manager;
        this.headerName = headerName;
        this.headerValue = headerValue;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call. If headerName is "Content-Type", the put below replaces
        // the JSON value.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put(headerName, headerValue);
        return headers;
    }
}
