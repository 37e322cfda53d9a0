/*
 * Looks up the device's public IP from ipify and reports it through LegoTracker.
 * reportInBackground starts a thread that runs reportWithCurrentIp, and that method calls the
 * blocking fetchPublicIp. An empty result is tracked at once with placeholder fields. A non-empty
 * IP goes to reportToServer, which queues the transIpAddress request and leaves the final tracking
 * to TransIpCallback. getWlanMacAddress stands apart from this flow and only reads network
 * interface hardware addresses.
 */
package com.gardevo.inspectiontools.utils

import android.content.Context
import com.gardevo.inspectiontools.force.utils.HunterConstants
import com.gardevo.inspectiontools.lego.LegoTracker
import com.gardevo.inspectiontools.net.http.RetrofitUtils
import java.net.NetworkInterface
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * IP 地址获取与埋点上报工具
 *
 * 通过 ipify 获取出口 IP，再调用 transIpAddress 接口解析，并通过 LegoTracker 上报事件。
 */
object IpInfoReporter {

    /**
     * The client is built on first use and then reused by every fetchPublicIp call. Each timeout
     * is 30 seconds, so one lookup can hold its thread for a long time.
     */
    private val ipifyClient: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    // ─── IP 获取 ────────────────────────────────────────────────────────────────

    fun fetchPublicIp(): String? {
        // Any exception gives an empty string rather than null, so callers must treat null and
        // empty alike, as reportWithCurrentIp does with isNullOrEmpty.
        return try {
            val request = Request.Builder()
                .url("https://api.ipify.org/")
                .build()
            // execute() blocks until the response arrives, so this must not run on the main
            // thread; reportInBackground supplies a worker thread.
            val response = ipifyClient.newCall(request).execute()
            val responseString = response.body()?.string()
            response.close()
            if (response.isSuccessful) responseString.toString() else ""
        } catch (e: Exception) {
            ""
        }
    }



    fun getWlanMacAddress(): String {
        var ret = ""
        try {
            val interfaceNames = NetworkInterface.getNetworkInterfaces()
            while (interfaceNames.hasMoreElements()) {
                val networkInterface = interfaceNames.nextElement()
                val address = networkInterface.hardwareAddress
                if (address == null || address.isEmpty()) continue

                val sb = StringBuilder()
                // Each byte becomes two uppercase hex digits and a colon, so bytes 0x02 and 0x1A
                // give "02:1A:", and the trailing colon is removed on the next line.
                for (b in address) sb.append(String.format("%02X:", b))
                if (sb.isNotEmpty()) sb.deleteCharAt(sb.length - 1)
                val mac = sb.toString()
                // Only the interface named wlan0 sets the result. Other interfaces are formatted
                // but ignored, and if wlan0 is absent the empty default is returned.
                if (networkInterface.name == "wlan0") {
                    ret = mac
                }
            }
        } catch (e: Exception) {
            // 获取失败时返回已取得的结果（默认为空串）
        }
        return ret
    }

    // ─── IP 上报 ─────────────────────────────────────────────────────────────────

    /**
     * 在后台线程获取当前出口 IP 并上报
     *
     * @param context    上下文
     * @param pageType   埋点页面类型
     * @param actionType 埋点动作类型
     */
    fun reportInBackground(context: Context?, pageType: String, actionType: String) {
        Thread {
            reportWithCurrentIp(pageType, actionType, context)
        }.start()
    }

    // ─── 内部实现 ────────────────────────────────────────────────────────────────

    private fun reportWithCurrentIp(pageType: String, actionType: String,context: Context?) {
        val currentIp = fetchPublicIp()
        if (currentIp.isNullOrEmpty()) {
            // ip 接口返回空 → 上报 "interface ip is null"
            LegoTracker.trackEvent(
                pageType, actionType,
                "ipAddress",    "--",
                "country",      "--",
                "province",     "--",
                "city",         "--",
                "operator",     "--",
                "myIpAddress",  "--",
                "ip",           "--",
                HunterConstants.CHANNEL,        IDConfig.CHANNEL,
                HunterConstants.DEVICE_ID,      ReportBuilder.getUidHash(),
                HunterConstants.UID,            IDConfig.UID,
                HunterConstants.PARAM_TK,       IDConfig.TK,
                HunterConstants.APPPACKAGENAME, context?.packageName ?: "",
                "system_type",  "android",
                "type",         "interface ip is null"
            )
        } else {
            // ip 接口有正常 IP → 调 transIpAddress 接口上传
            reportToServer(currentIp, context ,pageType = pageType, actionType = actionType)
        }
    }

    /**
     * 调用 transIpAddress 接口上报，结果通过 TransIpCallback 处理
     */
    fun reportToServer(ip: String,context: Context?,pageType: String, actionType: String) {
        // enqueue runs the call asynchronously, so this returns before any tracking happens. The
        // ip is handed to the callback so that failure events can still include it.
        RetrofitUtils.getServiceApi1().transIpAddress(ip).enqueue(TransIpCallback(pageType, actionType,ip,context))
    }
}
