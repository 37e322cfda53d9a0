// Stand-in for the Tencent Cloud QCloud core (not served by any registry here): credentials and an HTTP client holder, no network.
package com.tencent.qcloud.core.http;

import java.util.HashMap;
import java.util.Map;

/** Holds the SDK's network clients; none is made here, since nothing goes over the network. */
public class QCloudHttpClient {
    private static final QCloudHttpClient DEFAULT = new QCloudHttpClient();

    /** Read by the app through reflection. */
    private final Map<String, OkHttpClientImpl> networkClientMap = new HashMap<>();

    public static QCloudHttpClient getDefault() {
        return DEFAULT;
    }
}
