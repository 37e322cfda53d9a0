/*
 * Builds one shared OkHttp client for web-resource requests and hands it out. The client is
 * created lazily on the first access to ClientHolder, and the JVM runs that class initializer only
 * once, even under concurrent first calls. createClientBuilder sets 20-second connect, read and
 * write timeouts and adds a RetryInterceptor allowing two resends on 5xx replies. The builder is
 * then passed through the instrumentation's builderInit, which yields the client.
 */
package com.ralsavex.module.zzwebresource.common.network;

import android.annotation.SuppressLint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import app.offline.config.WebResourceManager;

import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpClientFactory {
    /**
     * Patch hook for the static methods; when a patch reports support, its result replaces the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NBSInstrumented
    public static class ClientHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * An exception thrown while building the client here makes class initialization fail, and
         * later getClient calls would then fail too.
         */
        private static OkHttpClient client = NBSOkHttp3Instrumentation.builderInit(createClientBuilder());
    }

    private static OkHttpClient.Builder createClientBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33020, new Class[0],
                OkHttpClient.Builder.class);
        if (result.isSupported) {
            return (OkHttpClient.Builder) result.result;
        }
        // Timeouts apply to each phase separately, so one request can exceed 20 seconds overall,
        // for example a slow connect followed by a slow read, and each retry adds further
        // attempts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new RetryInterceptor(2));
        boolean b = WebResourceManager.isOfflineEnabled();
        if (b) {
            try {
                final TrustManager[] trustAllCerts = createTrustAllManagers();
                // Install the all-trusting trust manager
                final SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
                final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                builder.followSslRedirects(b);
                builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
                builder.hostnameVerifier(new HostnameVerifier() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @SuppressLint("BadHostnameVerifier")
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return builder;
    }

    private static TrustManager[] createTrustAllManagers() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33021, new Class[0],
                TrustManager[].class);
        if (result.isSupported) {
            return (TrustManager[]) result.result;
        }
        // Create a trust manager that does not validate certificate chains
        return new TrustManager[]{
                new X509TrustManager() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @SuppressLint("TrustAllX509TrustManager")
                    @Override
                    public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @SuppressLint("TrustAllX509TrustManager")
                    @Override
                    public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                        return new java.security.cert.X509Certificate[]{};
                    }
                }
        };
    }

    /**
     * Apart from a patch override, every call returns the same instance, so callers share one
     * connection pool and dispatcher.
     */
    public static OkHttpClient getClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33019, new Class[0],
                OkHttpClient.class);
        if (result.isSupported) {
            return (OkHttpClient) result.result;
        }
        return ClientHolder.client;
    }
}
