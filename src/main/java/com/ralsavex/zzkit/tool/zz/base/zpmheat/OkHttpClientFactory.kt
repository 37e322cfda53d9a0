/*
 * Builds one Retrofit HeatApi on first use and reuses it afterwards. getApis reads a lazy that
 * builds Retrofit with a Gson converter and a client taken from a second lazy, so Kotlin's default
 * synchronized lazy creates each object once. The client adds RequestInterceptor, 120-second
 * connect, read and write timeouts, and an SSL socket factory built from the platform's default
 * trust managers.
 */
package com.ralsavex.zzkit.tool.zz.base.zpmheat

import com.ralsavex.zzkit.tool.zz.base.zpmheat.api.HeatApi
import com.ralsavex.zzkit.tool.zz.base.zpmheat.interceptor.RequestInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object OkHttpClientFactory {

    fun getApis(): HeatApi = apisLazy.value
    /**
     * Creation is deferred, so no Retrofit or client object exists until the first getApis call.
     */
    private val apisLazy: Lazy<HeatApi> = lazy {
        Retrofit.Builder()
            .baseUrl("https://heat-service.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(getClient())
            .build().create(HeatApi::class.java)
    }


    private val okHttpClientLazy: Lazy<OkHttpClient> = lazy {
        configureBuilder().build()
    }

    private fun getClient(): OkHttpClient = getSharedClient()

    private fun getSharedClient(): OkHttpClient = okHttpClientLazy.value

    private fun configureBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .addInterceptor(RequestInterceptor())
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .apply {
                // Any failure in this block is only printed; the builder then keeps OkHttp's own
                // TLS settings, while the interceptor and timeouts still apply.
                try {
                    val trustManagers = createTrustManagers()
                    val sslContext = SSLContext.getInstance("TLS")
                    sslContext.init(null, trustManagers, SecureRandom())
                    val sslSocketFactory = sslContext.socketFactory
                    this.followSslRedirects(true)
                    // Assumes the first default trust manager is an X509TrustManager; if it is
                    // not, the cast throws and control falls into the catch.
                    this.sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)

                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
    }

    // Platform default trust managers, backed by the system certificate store
    private fun createTrustManagers(): Array<TrustManager> {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return factory.trustManagers
    }
}
