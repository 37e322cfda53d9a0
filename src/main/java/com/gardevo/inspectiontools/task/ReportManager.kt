package com.gardevo.inspectiontools.task

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.gardevo.inspectiontools.HunterApplicationKit
import com.gardevo.inspectiontools.force.usbinfo.UsbUtils
import com.gardevo.inspectiontools.force.utils.HunterConstants
import com.gardevo.inspectiontools.force.utils.SoPathStore
import com.gardevo.inspectiontools.force.vo.IosReportDto
import com.gardevo.inspectiontools.force.vo.PanicFullVo
import com.gardevo.inspectiontools.lego.LegoTracker
import com.gardevo.inspectiontools.listener.ReportListener
import com.gardevo.inspectiontools.net.http.BaseResponse
import com.gardevo.inspectiontools.net.http.RetrofitUtils
import com.gardevo.inspectiontools.events.ApkUpdater
import com.gardevo.inspectiontools.events.InspectionListener
import com.gardevo.inspectiontools.utils.IDConfig
import com.gardevo.inspectiontools.utils.ReportBuilder
import com.gardevo.inspectiontools.utils.SoLibHolder
import io.reactivex.disposables.Disposable
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Single shared state; the fields below are also written from the Retrofit callback.
 */
object ReportManager {
    private const val DEFAULT_PAGE_LIMIT = 20
    var reportDisposable: Disposable? = null
        private set
    private var lastReportTime: Long = 0
    private var isReportDetailReady: Boolean = false
    private var cachedCrashReports: String? = null
    private var pendingReportId: String = ""
    private var pendingReportPath: String = ""
    private var timeoutSeconds: Long = 30L

    /**
     * Parses "yyyy-MM-dd HH:mm:ss.SS Z" and drops the fraction and zone. The output uses the
     * device's default time zone. On any parse failure the input is returned unchanged.
     */
    private fun formatTimestamp(dateTimeWithZone: String): String {
        try {
            val locale = Locale.US
            val inputFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS Z", locale)
            val outputFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale)
            val date = inputFormatter.parse(dateTimeWithZone) ?: return dateTimeWithZone
            return outputFormatter.format(date)
        } catch (e: Exception) {
            return dateTimeWithZone
        }
    }

    private fun requestDeviceReport(udid: String, action: String, params: String): String {
        return UsbUtils.INSTANCE.InspectionKit(udid, action, HunterConstants.LABEL, params, "")
    }

    fun startApkUpdate(context: Context, path: String?) {
        val index = path?.indexOf('/')
        val handler = Handler(Looper.getMainLooper())
        val callback = AppUpdateCallback(index, context, handler, path)
        ApkUpdater().download(context, path, callback)
    }

    internal class AppUpdateCallback(
        private val startIndex: Int?, private val appContext: Context,
        private val handler: Handler,
        private val path: String?
    ) : InspectionListener {
        override fun onReset() {
        }

        /**
         * Every failure is reported as a failed update result (-1).
         */
        override fun onFailed(reason: String?) {
            handler.post {
                ReportBuilder.reportEvent(
                    0,
                    -1,
                    "type_update_result",
                    "",
                    ""
                )
            }
        }

        override fun onProgress(i: Int) {
        }

        /**
         * The downloaded file is checked here. States 0 and 1 keep and persist the library path;
         * any other state clears the saved path.
         */
        override fun onDownloaded(filePath: String?) {
            // The library name is the path from its first '/' onward, e.g. "a/lib.so" gives
            // "/lib.so". With no '/' (index -1) the name is empty and the stored path is left
            // unchanged.
            val libName: String = if (startIndex == null || startIndex != -1) {
                startIndex?.let { path!!.substring(it) }.toString()
            } else {
                ""
            }
            if (libName.length > 0) {
                val filesDirPath = appContext.filesDir.toString() + ""
                SoLibHolder.setSoPathAndName(filesDirPath, libName)
            }
            val state =
                ApkUpdater().verifyFile(filePath, SoLibHolder.soPath)
            if (state == 0 || state == 1) {
                handler.post {
                    "onFinish: ${SoLibHolder.soPath}"
                    val saved = SoPathStore.saveValidSoPath(
                        appContext, SoLibHolder.soPath
                    )
                    // Reports 0 only if the path was persisted, otherwise -1.
                    val saveState = if (saved) 0 else -1
                    ReportBuilder.reportEvent(0, saveState, "type_update_result", "", "")
                }
            } else {
                handler.post {
                    SoPathStore.clearSavedPath(appContext)
                    ReportBuilder.reportEvent(
                        0,
                        -1,
                        "type_update_result",
                        "",
                        ""
                    )
                }
            }
        }
    }

    @Throws(JSONException::class)
    fun fetchPanicFullReport(
        uuid: String,
        count: Int,
        context: Context,
        listener: ReportListener?
    ) {
        // Device reports are written under the app cache directory.
        val tempPath = context.cacheDir.absolutePath + "/panicFull/"
        val params = mapOf("TempPath" to tempPath, "Count" to count.toString())
        val paramStr = JSONObject(params).toString()
        "paramStr：$paramStr"
        val rawData = requestDeviceReport(
            uuid, HunterConstants.DEVICE_CRASH_REPORTS, paramStr
        )
        "getPanicFullData：$rawData"
        val responseJson = JSONObject(rawData)
        // A missing or non-zero Code takes the failure branch. getString("Message") there throws
        // JSONException if Message is absent, as does a non-JSON rawData.
        if (responseJson.has("Code") && responseJson.getInt("Code") == 0) {
            cachedCrashReports = responseJson.getString("Data")
            // getString turns a JSON null into the text "null", so that text means no crash data.
            if (cachedCrashReports != null && !cachedCrashReports.equals("null")) {
                try {
                    val gson = Gson()
                    val jsonArr = gson.fromJson(
                        cachedCrashReports, JsonArray::class.java
                    )
                    val listType =
                        PanicFullListType()
                    val fullReports = gson.fromJson<List<PanicFullVo?>?>(jsonArr, listType.type)
                    // A null or empty list counts as failure.
                    if (fullReports == null || fullReports.isEmpty()) {
                        listener?.onFailed(
                            ReportBuilder.buildCheckResult(
                                HunterConstants.REPORT_SUCCESS,
                                null,
                                "解析数据异常，请重试",
                                ""
                            )
                        )
                        return
                    }
                    // At most 20 reports are kept, e.g. 35 reports yield the first 20.
                    val maxCount =
                        if (fullReports.size <= DEFAULT_PAGE_LIMIT) fullReports.size else DEFAULT_PAGE_LIMIT
                    for (i in 0 until maxCount) {
                        // Null entries are skipped here but still appear in the returned sublist.
                        val item = fullReports[i] ?: continue
                        if (item.date != null) {
                            item.date =
                                item.date?.let { formatTimestamp(it) }
                        }
                        // Reports without a panic string keep their formatted date. Longer panic
                        // strings are cut to the first 5000 characters.
                        val panicStr = item.panicString ?: continue
                        val displayStr =
                            if (panicStr.length > 5000) panicStr.substring(
                                0,
                                5000
                            ) else panicStr
                        item.panicString = displayStr
                    }
                    val topReports = fullReports.subList(0, maxCount)
                    listener?.onSuccess(
                        ReportBuilder.buildCheckResult(
                            HunterConstants.REPORT_SUCCESS,
                            gson.toJson(topReports),
                            "成功",
                            ""
                        )
                    )
                } catch (e: Exception) {
                    listener?.onFailed(
                        ReportBuilder.buildCheckResult(
                            HunterConstants.REPORT_SUCCESS,
                            null,
                            "转换数据异常，请重试:$e",
                            ""
                        )
                    )
                }
            } else {
                listener?.onSuccess(
                    ReportBuilder.buildCheckResult(HunterConstants.REPORT_SUCCESS, null, "未读取到崩溃信息", "")
                )
            }
        } else {
            listener?.onFailed(
                ReportBuilder.buildCheckResult(
                    HunterConstants.REPORT_SUCCESS,
                    null,
                    "获取报告失败: " + responseJson.getString("Message"),
                    ""
                )
            )
        }
    }

    internal class PanicFullListType : TypeToken<List<PanicFullVo?>?>()

    @Throws(JSONException::class)
    fun requestOriginalReport(
        reportId: String,
        packageName: String,
        channel: String,
        tk: String,
        version: String,
        listener: ReportListener?
    ) {
        val json = JSONObject()
        json.put("reportId", reportId)
        json.put(HunterConstants.CHANNEL, channel)
        json.put(HunterConstants.UID, IDConfig.UID)
        json.put(HunterConstants.APPPACKAGENAME, packageName)
        json.put(HunterConstants.PARAM_TK, tk)
        json.put(HunterConstants.PARMA_VERSION, version)
        val api = RetrofitUtils.getServiceApi()
        val call = api.getOriginalReport(json.toString())
        call.enqueue(ReportDetailCallback(listener))
    }

    internal class ReportDetailCallback(private val listener: ReportListener?) :
        Callback<BaseResponse<IosReportDto>> {
        override fun onResponse(
            call: Call<BaseResponse<IosReportDto>>,
            response: Response<BaseResponse<IosReportDto>>
        ) {
            // Recorded for every HTTP response, including error bodies.
            lastReportTime = System.currentTimeMillis()
            if (response.body() != null && response.body()!!.respCode == 0) {
                // respCode 0 with null data only clears the ready flag; neither listener callback
                // runs.
                if (response.body()?.respData == null) {
                    isReportDetailReady = false
                } else {
                    // Disposed once detail data arrives, before the listener is told.
                    reportDisposable?.dispose()
                    isReportDetailReady = true
                    val reportId =
                        if ((response.body()?.respData) != null) (response.body()
                            ?.respData?.phoneReportId) else null
                    LegoTracker.trackEvent(
                        "page_net", "get_report_detail_success",
                        "param_report_id", reportId,
                        "get_report_finish_time", System.currentTimeMillis().toString()
                    )
                    listener?.onSuccess(
                        Gson().toJson(
                            response.body()?.respData
                        )
                    )
                }
            } else {
                reportDisposable?.dispose()
                LegoTracker.trackEvent(
                    "page_net", "action_get_report_failed",
                    "get_report_failed_reason", "详情接口获取respCode不为0，接口requestReportInfoInteral失败"
                )
                // Falls back to a generic network message when the body is null or errMsg is null
                // or empty.
                val errMsg =
                    if (response.body() != null) (if (response.body()?.errMsg == null || response.body()?.errMsg!!.isEmpty()) "网络异常，请稍后重试" else (response.body()
                        ?.errMsg)) else "网络异常，请稍后重试"
                listener?.onFailed(errMsg)
            }
        }

        /**
         * A transport failure disposes both pending subscriptions; the listener is not notified.
         */
        override fun onFailure(call: Call<BaseResponse<IosReportDto>>, t: Throwable) {
            HunterApplicationKit.mGetReportDetailDisposable?.dispose()
            reportDisposable?.dispose()
        }
    }
}
