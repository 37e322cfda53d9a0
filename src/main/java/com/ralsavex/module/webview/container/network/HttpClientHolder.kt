/*
 * Holds one shared OkHttp client for the web container network layer, built once when the object
 * is first used from newClientBuilder and then passed through
 * NBSOkHttp3Instrumentation.builderInit. Every client gets 20-second connect, read and write
 * timeouts and a RetryInterceptor(2). In debug builds the builder also gets a TLS socket factory
 * whose only trust manager is TrustAllManager, which hands each check to the platform's default
 * X509 trust manager.
 */
package com.ralsavex.module.webview.container.network

import android.annotation.SuppressLint
import androidx.annotation.RestrictTo
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import com.ralsavex.module.webview.container.WebContainer
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

@NBSInstrumented
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) internal object HttpClientHolder {
    /**
     * Built once when the object is initialised; builder is declared as OkHttpClient.Builder, so
     * the is-check holds and the client is whatever builderInit returns.
     */
    private val client: OkHttpClient = run {
        var builder: OkHttpClient.Builder = newClientBuilder()
        if (builder is OkHttpClient.Builder) NBSOkHttp3Instrumentation.builderInit(builder) else builder.build()
    }

    fun newClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(RetryInterceptor(2))
        // In debug builds the TLS socket factory is set up explicitly on top of the platform trust store
        if (WebContainer.isDebug()) {
            // Any failure here, including a platform with no X509 trust manager, is only printed,
            // and the builder is returned without the custom socket factory.
            try {
                val trustManagers = createTrustManagers()
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, trustManagers, SecureRandom())
                val socketFactory = sslContext.socketFactory
                // trustManagers[0] relies on createTrustManagers putting a TrustAllManager first.
                builder.followSslRedirects(true).sslSocketFactory(socketFactory, trustManagers[0] as X509TrustManager)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        return builder
    }

    fun getClient(): OkHttpClient {
        return client
    }

    internal class TrustAllManager : X509TrustManager {
        private val platformTrustManager: X509TrustManager = run {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            // A TrustManagerFactory initialised with a null KeyStore uses the system default trust
            // store; first throws NoSuchElementException if no X509 manager is offered.
            factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
        }

        @Throws(CertificateException::class)
        override fun checkClientTrusted(certs: Array<X509Certificate>, authType: String) {
            platformTrustManager.checkClientTrusted(certs, authType)
        }

        @Throws(CertificateException::class)
        override fun checkServerTrusted(certs: Array<X509Certificate>, authType: String) {
            platformTrustManager.checkServerTrusted(certs, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return platformTrustManager.acceptedIssuers
        }
    }

    private fun createTrustManagers(): Array<TrustManager> {
        return arrayOf<TrustManager>(TrustAllManager())
    }
}
