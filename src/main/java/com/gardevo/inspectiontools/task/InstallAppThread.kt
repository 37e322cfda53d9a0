package com.gardevo.inspectiontools.task

import android.content.Context
import com.gardevo.inspectiontools.HunterApplicationKit
import com.gardevo.inspectiontools.force.usbinfo.UsbUtils
import com.gardevo.inspectiontools.force.utils.HunterConstants
import com.gardevo.inspectiontools.lego.LegoTracker
import com.gardevo.inspectiontools.listener.InstallAppListener
import com.gardevo.inspectiontools.utils.IDConfig
import com.gardevo.inspectiontools.utils.ReportBuilder
import com.gardevo.inspectiontools.utils.runOnMainThread
import org.json.JSONObject

class InstallAppThread(private val appContext: Context, private val uuid: String) : Thread() {
    private fun postInstallFailure(reason: String) {
        // Tracking and listener callbacks are posted to the main thread.
        runOnMainThread(appContext) {
            LegoTracker.trackEvent(
                "page_api",
                "api_install_ipa_failed",
                "install_failed_reason",
                reason.toString()
            )
            val listener: InstallAppListener? = HunterApplicationKit.mInstallListener
            listener?.onInstallFailed(
                ReportBuilder.buildCheckResult(
                    HunterConstants.INSTALL_FAILED,
                    "",
                    reason,
                )
            )
        }
    }

    /**
     * The outer Code alone decides success; the inner Data Code only picks the message. Example:
     * {"Code":0,"Data":"{\"Code\":3}"} gives (true, second message); {"Code":5,"Message":"x"}
     * gives (false, text with 5 and x); non-JSON input gives (false, parse error text).
     */
    fun parseInstallResponse(response: String): Pair<Boolean, String> {
        return try {
            val rootJson = JSONObject(response)
            // A missing Code becomes -1 and counts as failure.
            val code = rootJson.optInt("Code", -1)
            val message = rootJson.optString("Message", "")
            val dataString = rootJson.optString("Data", "")
            if (code == 0) {
                var execSuccess: Boolean
                try {
                    val innerJson = JSONObject(dataString)
                    val innerCode = innerJson.optInt("Code", -1)
                    execSuccess = innerCode == 0
                } catch (e: Exception) {
                    // An unparsable Data payload still counts as a successful install
                    execSuccess = true
                }
                val msg = if (execSuccess) "安装成功" else "安装成功但内部状态异常"
                Pair(true, msg)
            } else {
                val errMsg = "安装失败，错误码：" + code + "，信息：" + message
                Pair(false, errMsg)
            }
        } catch (e: Exception) {
            Pair(false, "解析响应失败：" + e.message)
        }
    }

    override fun run() {
        super.run()
        try {
            val json = JSONObject()
            json.put(HunterConstants.UDID, IDConfig.UDID)
            json.put(HunterConstants.LABEL_KEY, HunterConstants.LABEL)
            json.put(HunterConstants.PATH, IDConfig.iPaPath)
            val jsonString = json.toString()
            // Blocking USB request; it runs on this worker thread, not the main thread.
            val result = UsbUtils.INSTANCE.InspectionKit(IDConfig.UDID, "install_app", "", jsonString, "")
            val parseResult = parseInstallResponse(result)
            val isSuccess = parseResult.first
            val msg = parseResult.second
            "result$result"

            // Cleared only once the device call has returned. An exception thrown earlier goes
            // straight to the catch and leaves the flag as it was.
            HunterApplicationKit.mIsReInstallAPP = false
            if (isSuccess) {
                runOnMainThread(appContext,{
                    LegoTracker.trackEvent(
                        "page_install_ipa", "action_install_ipa_success",
                        "install_result", result.toString(),
                        "imei", IDConfig.IMEI.toString(),
                        "udid", IDConfig.UDID.toString()
                    )
                    val listener: InstallAppListener? = HunterApplicationKit.mInstallListener
                    listener?.onInstallSuccess(
                        ReportBuilder.buildCheckResult(
                            HunterConstants.INSTALL_SUCCESS,
                            "",
                            "安装成功!",
                        )
                    )
                })
            } else {
                postInstallFailure(msg)
            }
        } catch (e: Exception) {
            // Any exception while building the request or calling the device is reported with code
            // -40.
            val error = HunterConstants.INSTALL_UNKNOWN_ERROR + "错误码：-40"
            postInstallFailure(error)
            e.printStackTrace()
        }
    }

    companion object
}
