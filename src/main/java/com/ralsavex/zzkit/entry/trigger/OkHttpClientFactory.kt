/*
 * Builds one OkHttpClient on first use and shares it through getClient, with 20-second connect,
 * read and write timeouts. In debug or test environments, as reported by ZZKitEntryTrigger, it
 * installs an SSL socket factory from a TLS context. That context's single trust manager forwards
 * every check to the platform's default X509 trust manager. The finished builder goes to
 * NBSOkHttp3Instrumentation.builderInit, which returns the client.
 */
package com.ralsavex.zzkit.entry.trigger

import android.annotation.SuppressLint
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * 封装了一份okhttpClient，特定开关下使用系统默认的证书与域名校验
 */
internal object OkHttpClientFactory {

    /**
     * Built on the first getClient call; later calls return the same instance.
     */
    private val sOkHttpClient: OkHttpClient by lazy {
        var builder = configureBuilder()
        return@lazy if (builder is OkHttpClient.Builder) {
            NBSOkHttp3Instrumentation.builderInit(builder)
        } else {
            builder.build()
        }
    }

    fun getClient(): OkHttpClient {
        return sharedClient
    }

    private val sharedClient: OkHttpClient
        get() = sOkHttpClient

    private fun configureBuilder(): OkHttpClient.Builder {
        val okHttpBuilder = OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)

        if (ZZKitEntryTrigger.isDebugEnvironment()
                || ZZKitEntryTrigger.isTestEnvironment()
        ) {
            try {
                val trustManagers = createTrustManagers()
                val sslContext = SSLContext.getInstance("TLS")
                // Null key managers mean no client certificate is offered, and a fresh
                // SecureRandom seeds the context.
                sslContext.init(null, trustManagers, SecureRandom())
                val sslSocketFactory = sslContext.socketFactory

                okHttpBuilder.followSslRedirects(true)
                // The cast holds because createTrustManagers returns exactly one TrustAllManager.
                okHttpBuilder.sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        return okHttpBuilder
    }

    private fun createTrustManagers(): Array<TrustManager> {
        return arrayOf(TrustAllManager())
    }

    @SuppressLint("CustomX509TrustManager")
    class TrustAllManager : X509TrustManager {
        /**
         * Built on the first certificate check. A null KeyStore makes the factory use the system
         * trust store, and first() throws if it offers no X509TrustManager.
         */
        private val defaultTrustManager: X509TrustManager by lazy {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }

        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            defaultTrustManager.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            defaultTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return defaultTrustManager.acceptedIssuers
        }
    }
}
