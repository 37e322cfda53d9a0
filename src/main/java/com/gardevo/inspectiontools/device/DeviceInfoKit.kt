/*
 * Wraps calls into UsbUtils.INSTANCE for a device inspection workflow: starting and stopping
 * usbmuxd, checking for hot updates, activating, erasing or skipping a device by udid, querying
 * trust status, and fetching general, ultimate and SaaS reports. Most operations serialize a
 * request with Gson and pass it to InspectionKit or TheForceKit, usually together with the value
 * from SoPathStore. They then parse the JSON reply into GetReportResultVo or HotUpdateVo and
 * answer through a listener. Report replies are re-serialized as ReportVo, with Code 0 sent to
 * onSuccess and any other code to onFailed. Apart from submitReport, each callback runs on the
 * calling thread before the method returns.
 */
package com.gardevo.inspectiontools.device

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.gardevo.inspectiontools.force.usbinfo.UsbUtils
import com.gardevo.inspectiontools.force.utils.HunterConstants
import com.gardevo.inspectiontools.force.utils.SoPathStore
import com.gardevo.inspectiontools.force.vo.GetReportResultVo
import com.gardevo.inspectiontools.force.vo.HotUpdateVo
import com.gardevo.inspectiontools.force.vo.ReportVo
import com.gardevo.inspectiontools.force.vo.RequestTheForce
import com.gardevo.inspectiontools.force.vo.RequestTheForceParam
import com.gardevo.inspectiontools.lego.LegoTracker
import com.gardevo.inspectiontools.listener.ReportListener
import com.gardevo.inspectiontools.listener.TrustListener
import com.gardevo.inspectiontools.listener.UpdateListener
import com.gardevo.inspectiontools.task.ReportManager
import com.gardevo.inspectiontools.utils.IDConfig
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type
import java.util.Collections
import java.util.concurrent.Executors

object DeviceInfoKit {

    private val gson = Gson()
    /**
     * Used for report results so that a null Data is written out explicitly; the local code -1
     * failure replies use plain gson, which leaves null fields out.
     */
    private val nullSerializingGson = GsonBuilder().serializeNulls().create()
    private val tag: String = DeviceInfoKit::class.java.simpleName
    private val mapType: Type = object : TypeToken<Map<String, String>>() {}.type

    private const val TH_COUNT = 9
    /**
     * Builds a pool of nine daemon threads, each named Hunter-DeviceInfo; daemon threads do not
     * keep the process alive on exit.
     */
    private val executor = Executors.newFixedThreadPool(TH_COUNT) { r ->
        Thread(r, "Hunter-DeviceInfo").apply {
            isDaemon = true
        }
    }

    /**
     * Supplies the value passed as the last argument of every InspectionKit call and of the
     * trust_status TheForceKit call.
     */
    private fun getTheForceKey(context: Context): String {
        return SoPathStore.getValidSoPath(context = context)
    }

    /**
     * Gson returns null for null input, so callers pass null from their catch blocks to force the
     * fixed code -1 failure reply. Otherwise a reply with Code 5, for example, goes to onFailed
     * carrying its own Code, Data and Message, and Code 0 goes to onSuccess.
     */
    private fun deliverResult(sourceResult: String?, listener: ReportListener) {
        val vo = gson.fromJson(sourceResult, GetReportResultVo::class.java)
        if (vo == null) {
            listener.onFailed(gson.toJson(ReportVo(-1, null, "获取报告失败，请重试～")))
            return
        }
        val result = nullSerializingGson.toJson(ReportVo(vo.Code, vo.Data, vo.Message))
        if (vo.Code == 0) listener.onSuccess(result) else listener.onFailed(result)
    }

    fun stopUsbmuxd() {
        // Exceptions are printed and swallowed here and in startUsbmuxd, so callers get no signal
        // that the call failed.
        try {
            UsbUtils.INSTANCE.exitUsbmuxd()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startUsbmuxd(vendorId: Int, productId: Int, fd: Int, busNum: Int,
                     devAddr: Int, usbfsPath: String?, packageName: String) {
        try {
            UsbUtils.INSTANCE.startUsbmuxd(vendorId, productId, fd, busNum, devAddr, usbfsPath, packageName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检查热更
     * @param listener 有更新地址时回调 onSuccess(url, isHot 是否为 "1")，未取得结果时回调 onSuccess("", false)
     */
    fun checkHotUpdate(context: Context, listener: UpdateListener) {
        try {
            val param = gson.toJson(RequestTheForce("hot_update", RequestTheForceParam(""), "Android"))
            // Unlike the trust_status call, the last argument here is empty rather than the
            // SoPathStore value.
            val versionRes = UsbUtils.INSTANCE.TheForceKit("", "", "", param, "")
            val hotVo = gson.fromJson(versionRes, HotUpdateVo::class.java)

            // onSuccess(url, isHot) fires only for code 0 with a non-null isHot and a non-empty
            // url, and isHot is true only for exactly "1". onSuccess("", false) fires when the
            // response parses to null, which Gson does for empty input, or on an exception. Any
            // other response produces no callback.
            hotVo?.apply {
                if (Code == 0 && Data != null && null != Data.isHot &&
                        !Data.url.isNullOrEmpty()) {
                    listener.onSuccess(Data.url, "1".equals(Data.isHot))
                }
            } ?: listener.onSuccess("", false)
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onSuccess("", false)
        }
    }

    fun activateDevice(context: Context, udid: String, listener: ReportListener?) {
        // A null listener throws IllegalArgumentException here, before the try, so the error
        // reaches the caller rather than a callback; every method taking a nullable ReportListener
        // opens with this check.
        requireNotNull(listener) { "listener can not be null" }
        try {
            val otaParam = UdidParam(udid)
            // Gson serializes the private field under its own name, so UdidParam("abc") becomes
            // {"udid":"abc"}.
            val otaParamStr = gson.toJson(otaParam)
            val realSoPath: String = getTheForceKey(context)
            deliverResult(UsbUtils.INSTANCE.InspectionKit("", "activate", "", otaParamStr,
                realSoPath), listener)
        } catch (e: Exception) {
            e.printStackTrace()
            deliverResult(null, listener)
        }
    }

    /**
     * 查询信任状态
     * @param context 为了获取soPath的上下文
     */
    fun queryTrustStatus(context: Context, udid: String, listener: TrustListener) {
        // Built outside the try, so a serialization exception propagates to the caller, while
        // failures inside the try are printed and produce no onResult call.
        val gsonParam = gson.toJson(RequestTheForce("trust_status", RequestTheForceParam(udid), "Android"))
        try {
            val realSoPath: String = getTheForceKey(context)
            val result = UsbUtils.INSTANCE.TheForceKit("", "", "", gsonParam, realSoPath)

            // The reply string is handed over unparsed, so the listener must interpret it itself.
            listener.onResult(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    private val theForceKeyList: List<String> = listOf(
            HunterConstants.DEVICE_CRASH_REPORTS,
            HunterConstants.DEVICE_INFO,
            HunterConstants.DEVICE_BATTERY,
            HunterConstants.DEVICE_TESTING_ITEMS,
            HunterConstants.DEVICE_FACTORY_DEFAULT,
            HunterConstants.DEVICE_INFO_EXT,
            HunterConstants.DEVICE_SMART_BATTERY,
            HunterConstants.DEVICE_LOADED,
            HunterConstants.DEVICE_OLDER_SMART_BATTERY
    )

    @JvmStatic
    private val synchronizedKeyList: List<String>

    init {
        // Relies on object initializers running in declaration order, so theForceKeyList is
        // already set when it is wrapped; the wrapper takes a lock on itself for each access, but
        // the underlying list is the same.
        synchronizedKeyList = Collections.synchronizedList(theForceKeyList)
    }

    /**
     * 读取普通报告
     * @param listener 回调 success 和 fail
     */
    fun getGeneralReport(context: Context, param: String, biz: String, listener: ReportListener?) {
        requireNotNull(listener) { "listener can not be null" }
        try {
            val start = System.currentTimeMillis()
            LegoTracker.trackEvent("page_tools", "get_general_report_start", "udid", IDConfig.UDID)
            LegoTracker.trackEvent("page_tools", "inspection_kit_start", "udid", IDConfig.UDID)
            val soFunStartTime = System.currentTimeMillis()
            val sourceResult =
                    UsbUtils.INSTANCE.InspectionKit("", "general_report", biz, param, getTheForceKey(context))
            // optInt falls back to -1 when Code is absent, and any parsing exception yields "-1",
            // so the tracked code is always a number string; for example {"Code":2} gives "2".
            val soResultCode = try {
                JSONObject(sourceResult).optInt("Code", -1).toString()
            } catch (e: Exception) {
                "-1"
            }
            // This param_time covers only the InspectionKit call, counted from soFunStartTime,
            // whereas the later success and failure events count from start and so include the
            // tracking calls.
            val endParam = arrayOf("udid", IDConfig.UDID, "so_result_code", soResultCode,
                    "param_time", "${System.currentTimeMillis() - soFunStartTime}")
            LegoTracker.trackEvent("page_tools", "inspection_kit_end", *endParam)
            val vo = gson.fromJson(sourceResult, GetReportResultVo::class.java)
            vo?.apply {
                val result = nullSerializingGson.toJson(ReportVo(Code, Data, Message))

                if (vo.Code == 0) {
                    val successParam = arrayOf("udid", IDConfig.UDID,
                            "param_time", "${System.currentTimeMillis() - start}")
                    LegoTracker.trackEvent("page_tools", "get_general_report_success", *successParam)
                    listener.onSuccess(result)
                } else {
                    val failedParam = arrayOf("udid", IDConfig.UDID, "so_result_code", "${vo.Code}",
                            "so_result_data", "${vo.Data}", "so_result_message", vo.Message,
                        "param_time", "${System.currentTimeMillis() - start}")
                    LegoTracker.trackEvent("page_tools", "get_general_report_failed", *failedParam)
                    listener.onFailed(result)
                }
                // Because apply is inline, this return leaves getGeneralReport and skips the
                // fallback failure below, which runs only when Gson yields null.
                return
            }

            val failed = ReportVo(-1, null, "获取报告失败，请重试～")
            val result = gson.toJson(failed)
            val failedParam = arrayOf("udid", IDConfig.UDID, "so_result_code", "-1",
                    "param_time", "${System.currentTimeMillis() - start}")
            LegoTracker.trackEvent("page_tools", "get_general_report_failed", *failedParam)
            listener.onFailed(result)
        } catch (e: Exception) {
            // Unlike the other report methods, an exception here is only tracked and printed, and
            // the listener receives no callback.
            LegoTracker.trackEvent("page_tools", "get_general_report_exception", "udid", IDConfig.UDID)
            e.printStackTrace()
        }
    }

    /**
     * 通过 ReportManager 按 reportId 请求报告
     */
    @Throws(JSONException::class)
    fun submitReport(context: Context, reportId: String, channel: String, tk: String, version: String, listener: ReportListener?) {
        requireNotNull(listener) { "listener can not be null" }
        // Results reach the listener through ReportManager, not from this method; @Throws adds
        // JSONException to the signature that Java callers see.
        ReportManager.requestOriginalReport(
            reportId,
            context.packageName,
            channel,
            tk,
            version,
            listener
        )
    }

    /**
     * 擦除设备
     */
    fun eraseDevice(context: Context, udid: String, listener: ReportListener?) {
        requireNotNull(listener) { "listener can not be null" }
        try {
            val otaParam = UdidParam(udid)
            val otaParamStr = gson.toJson(otaParam)
            val realSoPath: String = getTheForceKey(context)
            deliverResult(UsbUtils.INSTANCE.InspectionKit("", "erase", "", otaParamStr,
                realSoPath), listener)
        } catch (e: Exception) {
            e.printStackTrace()
            deliverResult(null, listener)
        }
    }

    /**
     * 控电拉取终检报告
     */
    fun getUltimateReport(context: Context, bizStr: String, paramStr: String, listener: ReportListener?) {
        requireNotNull(listener) { "listener can not be null" }
        try {
            val sourceResult =
                UsbUtils.INSTANCE.InspectionKit("", "ultimate_report", bizStr, paramStr, getTheForceKey(context))
            // Parses the reply the same way deliverResult does, but inline; the catch block still
            // routes through deliverResult(null) to produce the code -1 reply.
            val vo = gson.fromJson(sourceResult, GetReportResultVo::class.java)

            vo?.apply {
                val result = nullSerializingGson.toJson(ReportVo(Code, Data, Message))

                if (vo.Code == 0) {
                    listener.onSuccess(result)
                } else {
                    listener.onFailed(result)
                }

                return
            }

            val failed = ReportVo(-1, null, "获取报告失败，请重试～")
            val result = gson.toJson(failed)

            listener.onFailed(result)
        } catch (e: Exception) {
            e.printStackTrace()
            deliverResult(null, listener)
        }
    }

    /**
     * saas报告
     */
    fun getSaasReport(context: Context, param: String, listener: ReportListener?) {
        requireNotNull(listener) { "listener can not be null" }
        try {
            val sourceResult =
                UsbUtils.INSTANCE.InspectionKit("", "saas_report", param, param, getTheForceKey(context))
            val vo = gson.fromJson(sourceResult, GetReportResultVo::class.java)

            vo?.apply {
                val result = nullSerializingGson.toJson(ReportVo(Code, Data, Message))

                if (vo.Code == 0) {
                    listener.onSuccess(result)
                } else {
                    listener.onFailed(result)
                }

                return
            }

            val failed = ReportVo(-1, null, "获取报告失败，请重试～")
            val result = gson.toJson(failed)

            listener.onFailed(result)
        } catch (e: Exception) {
            e.printStackTrace()
            deliverResult(null, listener)
        }
    }

    /**
     * 跳过设备
     */
    fun skipDevice(context: Context, udid: String, listener: ReportListener?) {
        requireNotNull(listener) { "listener can not be null" }
        try {
            val skipParam = UdidParam(udid)
            val skipParamStr = gson.toJson(skipParam)
            val realSoPath: String = getTheForceKey(context)
            // Same flow as activateDevice and eraseDevice; only the "skip" action name differs.
            deliverResult(UsbUtils.INSTANCE.InspectionKit( "", "skip", "", skipParamStr,
                realSoPath), listener)
        } catch (e: Exception) {
            e.printStackTrace()
            deliverResult(null, listener)
        }
    }
}
