/*
 * Finds the HTTP proxy set on the device, if there is one. On API 14 and later it reads the
 * http.proxyHost and http.proxyPort system properties. Older versions query android.net.Proxy with
 * the context. It returns null unless both a host and a usable port are found.
 */
package app.welsatix.proxy

import android.annotation.SuppressLint
import android.content.Context
import android.net.Proxy
import android.os.Build
import android.text.TextUtils
import com.dortefen.log.Logger

object ProxyDetector {

    data class ProxyInfo(val proxyAddress: String, val proxyPort: Int)

    @JvmStatic
    @SuppressLint("ObsoleteSdkInt")
    fun detectProxy(context: Context?): ProxyInfo? {
        val proxyAddress: String?
        val proxyPort: Int?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            proxyAddress = System.getProperty("http.proxyHost")
            // A missing or non-numeric port gives null.
            proxyPort = System.getProperty("http.proxyPort")?.toIntOrNull()
        } else {
            proxyAddress = Proxy.getHost(context)
            proxyPort = Proxy.getPort(context)
        }
        Logger.log("xyz", "proxyAddress = $proxyAddress , proxyPort = $proxyPort")
        /**
         * A port of -1 counts as no proxy. A host without a port also returns null.
         */
        return if (TextUtils.isEmpty(proxyAddress) || proxyPort == null || proxyPort == -1) null else {
            // proxyAddress cannot be null here because TextUtils.isEmpty returned false for it.
            ProxyInfo(proxyAddress!!, proxyPort)
        }
    }

}
