/*
 * Keeps the device's IPv4 and IPv6 tokens current by reacting to connectivity broadcasts. Once
 * initialize registers the receiver, each network change logs an event, clears the stored tokens
 * and their trace params, and starts two parallel background requests, one per address family.
 * Each response field is Base64-decoded and XOR-unmasked, then stored on the main thread in the
 * companion's shared state, pushed as a common trace param and logged with the elapsed time. A
 * newer network change cancels the job of the previous one.
 */
package com.ralsavex.module.webview.common.init

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.SystemClock
import android.util.Base64
import com.dortefen.log.Logger
import com.dortefen.lego.clientlog.LegoLog
import com.dortefen.lego.clientlog.LegoManager
import com.ralsavex.module.core.ModuleConfig
import com.ralsavex.module.core.boot.Boot
import com.ralsavex.module.core.boot.BootInitializer
import com.ralsavex.module.webview.container.network.HttpClientHolder
import app.util2.UtilsRegistry
import app.privacy.PrivacyManager
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

@Boot(
    name = "IPv6初始化"
)
class IPv6Boot : BootInitializer {
    private var application: Application? = null
        private set
    /**
     * Parent job of the two token requests started by the latest network change, held so the next
     * change can cancel it.
     */
    private var tokenJob: Job? = null

    /**
     * Created lazily, so the same receiver instance is built once and registered in initialize.
     */
    private val networkReceiver = lazy {

        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Other actions are ignored, and the active network may be null when the device is
                // offline.
                if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                    val networkInfo: NetworkInfo? =
                        PrivacyManager.getInformation().getNetworkStateReader().getActiveNetworkInfo(context)
                    onNetworkChanged(networkInfo)
                }
            }
        }
    }

    private fun onNetworkChanged(networkInfo: NetworkInfo?) {
        // Kotlin's nullable toString turns a missing network into the text "null", so the event is
        // still logged when disconnected.
        LegoLog.logEvent(
            application, "pageNetwork", "networkChange", "fg", (if (UtilsRegistry.instance.isForeground()) "1" else "0"),
            "net", networkInfo.toString()
        )
        // Tokens from the previous network are cleared first, so until the new requests finish
        // readers get null rather than a stale value; the two trace params below are therefore
        // always set to null.
        ipv4Token = null
        ipv4TokenEncoded = null
        ipv6Token = null
        ipv6TokenEncoded = null
        LegoManager.getInstance().addCommonTraceParam(application, "ipv4", ipv4Token)
        LegoManager.getInstance().addCommonTraceParam(application, "ipv6", ipv6Token)
        // Start time on the elapsed-realtime clock. Both result events report their delay from
        // this point: for example, a change at 1000 ms with a v4 result at 1350 ms logs tc "350".
        val currentTime = SystemClock.elapsedRealtime()
        // Cancelling the parent also cancels both child launches of the previous change.
        tokenJob?.cancel()
        tokenJob = GlobalScope.launch {
            // The v4 and v6 requests run as independent children, so either can finish first, and
            // each writes only its own fields.
            launch(Dispatchers.IO) {
                val v4Encoded = requestToken("https://v4.api.example/open/token")
                // A null or unparsable response leaves the decoded token null, and that null is
                // then stored and sent as the trace param.
                val v4Decoded = v4Encoded?.let { decodeBase64Xor(it) }
                // Stores and trace params are updated on the main thread, the same thread on which
                // the receiver clears them.
                withContext(Dispatchers.Main) {
                    Logger.d("IPv4Manager appendCommonTraceParam v4=$v4Decoded")
                    setIpv4Token(v4Decoded)
                    setIpv4TokenEncoded(v4Encoded)
                    LegoManager.getInstance().addCommonTraceParam(
                        application,
                        "ipv4",
                        getIpv4Token()
                    )
                    LegoLog.logEvent(
                        application,
                        "pageNetwork",
                        "networkChangeResultV4",
                        "fg",
                        (if (UtilsRegistry.instance.isForeground()) "1" else "0"),
                        "tc",
                        (SystemClock.elapsedRealtime() - currentTime).toString(),
                        "v4",
                        getIpv4Token()
                    )
                }
            }
            // Mirrors the v4 branch for IPv6, with its own event name and trace key.
            launch(Dispatchers.IO) {
                val v6Encoded = requestToken("https://v6.api.example/open/token")
                val v6Decoded = v6Encoded?.let { decodeBase64Xor(it) }
                withContext(Dispatchers.Main) {
                    Logger.d("IPv6Manager appendCommonTraceParam v6=$v6Decoded")
                    setIpv6Token(v6Decoded)
                    setIpv6TokenEncoded(v6Encoded)
                    LegoManager.getInstance().addCommonTraceParam(
                        application,
                        "ipv6",
                        getIpv6Token()
                    )
                    LegoLog.logEvent(
                        application,
                        "pageNetwork",
                        "networkChangeResultV6",
                        "fg",
                        (if (UtilsRegistry.instance.isForeground()) "1" else "0"),
                        "tc",
                        (SystemClock.elapsedRealtime() - currentTime).toString(),
                        "v6",
                        getIpv6Token()
                    )
                }
            }
        }

    }

    private fun getNetworkReceiver(): BroadcastReceiver {
        return networkReceiver.value
    }

    /**
     * 1. Base64解码：将输入解码为原始字节。
     * 2. 按位异或：对每个字节，与255（0xFF）进行异或操作。
     * 3. 转换编码：将处理后的字节转换为UTF-8字符串，得到明文token。
     */
    private fun decodeBase64Xor(encoded: String): String? {
        // For example, "ng==" decodes to the byte 0x9E, and 0x9E xor 0xFF gives 0x61, the letter
        // "a". Invalid Base64 throws and yields null after a warning.
        return try {
            val bytes = Base64.decode(encoded, Base64.DEFAULT)
            for (i in bytes.indices) {
                bytes[i] = (bytes[i].toInt() xor 255).toByte()
            }
            String(bytes, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            Logger.w("Manager Parse Error", e)
            null
        }
    }

    private fun requestToken(url: String): String? {
        return try {
            val request = Request.Builder().url(url).build()
            // A blocking call, so it must run off the main thread; both callers use the IO
            // dispatcher.
            val response = HttpClientHolder.getClient().newCall(request).execute()
            val responseBody = response.body()?.string()
            // The body is read fully into a string before the response is closed, so parsing needs
            // no open connection.
            response.close()
            if (responseBody != null) {
                val json = JSONObject(responseBody)
                // Expects a JSON object whose "respData" field holds the encoded token; a missing
                // field or a non-JSON body throws and is turned into null below.
                val token = json.getString("respData")
                token
            } else {
                null
            }
        } catch (e: Exception) {
            Logger.w("IPv6Manager Request Exception", e)
            null
        }
    }

    override fun initialize(moduleConfig: ModuleConfig) {
        val application = moduleConfig.application

        // 监听网络连接变化
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        application.registerReceiver(getNetworkReceiver(), intentFilter)
        // Kept for the logging and trace calls made on the receiver path.
        this.application = application
    }

    /**
     * Shared across instances, written on the main thread when results arrive and read through the
     * getters.
     */
    companion object {
        private var ipv4Token: String? = null
        private var ipv4TokenEncoded: String? = null
        private var ipv6Token: String? = null
        private var ipv6TokenEncoded: String? = null

        fun setIpv4Token(ipv4Token: String?) {
            Companion.ipv4Token = ipv4Token
        }

        fun setIpv4TokenEncoded(ipv4TokenEncoded: String?) {
            Companion.ipv4TokenEncoded = ipv4TokenEncoded
        }

        fun setIpv6Token(ipv6Token: String?) {
            Companion.ipv6Token = ipv6Token
        }

        fun setIpv6TokenEncoded(ipv6TokenEncoded: String?) {
            Companion.ipv6TokenEncoded = ipv6TokenEncoded
        }

        /**
         * Returns the decoded token, or null while a refresh is pending or after it failed.
         */
        fun getIpv4Token(): String? {
            return ipv4Token
        }

        fun getIpv6Token(): String? {
            return ipv6Token
        }
    }


}
