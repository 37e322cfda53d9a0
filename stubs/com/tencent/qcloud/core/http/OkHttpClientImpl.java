// Stand-in for the Tencent Cloud QCloud core (not served by any registry here): credentials and an HTTP client holder, no network.
package com.tencent.qcloud.core.http;

import okhttp3.OkHttpClient;

/** The SDK's OkHttp-backed network client; the app may swap its client by reflection. */
public class OkHttpClientImpl {
    private OkHttpClient okHttpClient;
}
