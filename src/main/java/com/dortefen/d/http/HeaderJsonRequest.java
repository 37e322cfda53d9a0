package com.dortefen.d.http;

import com.dortefen.wmdalite.g.a.j;
import com.dortefen.wmdalite.g.s;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HeaderJsonRequest extends j {
    final HttpClientManager manager;
    final String headerName;
    final String headerValue;

    HeaderJsonRequest(HttpClientManager manager, int method, String url, JSONObject jsonRequest, s.b_2 listener, s.a_2 errorListener, String headerName, String headerValue) {
        super(method, url, jsonRequest, listener, errorListener);
        this.manager = manager;
        this.headerName = headerName;
        this.headerValue = headerValue;
    }

    @Override
    public Map<String, String> F() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put(headerName, headerValue);
        return headers;
    }
}
