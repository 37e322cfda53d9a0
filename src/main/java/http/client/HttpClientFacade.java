/*
 * Returns the OkHttpClient that DefaultHttpClient.getDefaultClient supplies; the class holds no
 * client of its own and is marked deprecated.
 */
package http.client;

import com.meituan.robust.ChangeQuickRedirect;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import network.http.DefaultHttpClient;

import okhttp3.OkHttpClient;

/**
 * OkHttp客户端工厂
 */
@NBSInstrumented
@Deprecated
public class HttpClientFacade {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取默认Okhttp
     */
    @Deprecated
    public static OkHttpClient getClient() {
        return DefaultHttpClient.getDefaultClient();
    }
}
