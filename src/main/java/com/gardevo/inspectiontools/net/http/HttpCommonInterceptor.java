package com.gardevo.inspectiontools.net.http;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the configured headers (cookie, encoding) to every request. */
public class HttpCommonInterceptor implements Interceptor {

    private final Map<String, String> headerParams;

    private HttpCommonInterceptor(Map<String, String> headerParams) {
        this.headerParams = headerParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> e : headerParams.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        private final Map<String, String> headerParams = new LinkedHashMap<>();

        public Builder addHeaderParams(String key, String value) {
            if (key != null && value != null) {
                headerParams.put(key, value);
            }
            return this;
        }

        public HttpCommonInterceptor build() {
            return new HttpCommonInterceptor(headerParams);
        }
    }
}
