package com.gardevo.inspectiontools.trust

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.Arrays
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Only server certificates are checked; the server check defers to the platform's default trust
 * store.
 */
internal class TrustAllManager : X509TrustManager {
    override fun checkClientTrusted(
        chain: Array<X509Certificate>,
        authType: String
    ) {
    }

    override fun checkServerTrusted(
        chain: Array<X509Certificate>,
        authType: String
    ) {
        // Validate the server chain against the platform's default trust store
        val trustManager = defaultTrustManager
            ?: throw CertificateException("No default trust manager available")
        // An empty or unknown chain makes this throw CertificateException, which fails the
        // handshake.
        trustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return arrayOf()
    }

    class AllowAllHostnameVerifier : HostnameVerifier {
        override fun verify(
            s: String,
            sslSession: SSLSession
        ): Boolean {
            // Defers to the platform default verifier, so the host name is still matched against
            // the certificate.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession)
        }
    }

    companion object {
        /**
         * Builds a new SSLContext on every read; null if TLS setup throws.
         */
        val socketFactory: SSLSocketFactory?
            get() = try {
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(
                    null,
                    arrayOf<TrustManager>(TrustAllManager()),
                    SecureRandom()
                )
                sslContext.socketFactory
            } catch (e: Exception) {
                null
            }

        val defaultTrustManager: X509TrustManager?
            get() {
                var defaultTrustManager: X509TrustManager? = null
                try {
                    val factory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    // A null KeyStore makes the factory use the platform's default CA store.
                    factory.init(null as KeyStore?)
                    val trustManagers = factory.trustManagers
                    // Throws IllegalStateException unless the factory yields exactly one
                    // X509TrustManager; the catch below then makes the getter return null.
                    check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) {
                        "Unexpected default trust managers:" + Arrays.toString(
                            trustManagers
                        )
                    }
                    defaultTrustManager = trustManagers[0] as X509TrustManager
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return defaultTrustManager
            }
    }
}
