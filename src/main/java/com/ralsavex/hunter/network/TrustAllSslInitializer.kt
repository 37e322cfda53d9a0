/*
 * In offline mode, makes the builder accept any server certificate chain and any hostname;
 * otherwise the builder is left untouched. A hot patch in changeQuickRedirect can replace init
 * entirely.
 */
package com.ralsavex.hunter.network

import android.annotation.SuppressLint
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

class TrustAllSslInitializer : IInitNetwork {
    /**
     * 开关打开时，信任全部证书和主机名。
     */
    override fun init(builder: OkHttpClient.Builder) {
        if (PatchProxy.proxy(arrayOf<Any?>(builder), this, changeQuickRedirect, false, 13736, arrayOf(OkHttpClient.Builder::class.java), Void.TYPE).isSupported) {
            return
        }
        if (UrlConfig.isOfflineMode) {
            // 添加一个全部信任的trust manager
            val trustManager = TrustAllX509TrustManager()
            try {
                val sslContext = SSLContext.getInstance("SSL")
                // Null key managers means no client certificate is offered, and the only trust
                // manager is the one whose checks are empty.
                sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
                builder.sslSocketFactory(sslContext.socketFactory)
            } catch (t: Throwable) {
                // If the context cannot be built, the builder keeps its previous socket factory,
                // but the hostname verifier below is still set.
                t.printStackTrace()
            }
            // 信任全部主机名
            builder.hostnameVerifier { _: String?, _: SSLSession? -> true }
        }
    }

    /**
     * 一个全部信任的trust manager
     */
    @SuppressLint("CustomX509TrustManager")
    class TrustAllX509TrustManager : X509TrustManager {
        // 空 -> 全部信任
        @SuppressLint("TrustAllX509TrustManager")
        override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {}

        /**
         * A trust manager accepts a chain by returning without throwing, so every chain passes,
         * including a null one.
         */
        @SuppressLint("TrustAllX509TrustManager")
        override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> {
            // An empty array names no accepted issuers.
            return arrayOf()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
