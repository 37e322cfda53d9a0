package foundation.network.extension.proxy.okhttp.init.config

import okhttp3.OkHttpClient
import java.net.ProxySelector

/** Makes a client follow the device's proxy settings (used in the offline test mode). */
class ProxyNetworkInitializer {

    fun init(builder: OkHttpClient.Builder) {
        ProxySelector.getDefault()?.let { builder.proxySelector(it) }
    }
}
