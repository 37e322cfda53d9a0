package com.ralsavex.melon.lib;

import java.io.IOException;
import java.util.Map;

import http.client.HttpClientFacade;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a failed request again from the error detail page: its params go as a form POST to its url.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    /**
     * Blocks until the server answers, so call it off the main thread. Throws when the request
     * cannot be sent or the answer is not a 2xx.
     */
    public static void request(String url, Map<String, String> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = HttpClientFacade.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
        }
    }
}
