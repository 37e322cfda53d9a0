package com.gardevo.inspectiontools

import android.content.Context
import com.gardevo.inspectiontools.device.DeviceInfoKit
import com.gardevo.inspectiontools.force.vo.ImeiCheckResultVo
import com.gardevo.inspectiontools.listener.InstallAppListener
import com.gardevo.inspectiontools.listener.ReportListener
import com.gardevo.inspectiontools.net.http.BaseResponse
import com.gardevo.inspectiontools.net.http.RetrofitUtils
import com.gardevo.inspectiontools.utils.IDConfig
import com.gardevo.inspectiontools.utils.SoLibHolder
import com.gardevo.inspectiontools.utils.UsbMgrUtils
import com.gardevo.inspectiontools.utils.runOnMainThread
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Observable
import java.util.Observer

/**
 * Entry point of the inspection kit: native set-up, the channel and token of the caller,
 * USB event registration and the report queries.
 */
object HunterApplicationKit {

    /** Observable that hands each event JSON to the registered observers. */
    class EventObservable : Observable() {
        fun dispatch(json: String?) {
            setChanged()
            notifyObservers(json)
        }
    }

    @JvmField
    val mObserver = EventObservable()

    @JvmField
    var mInstallListener: InstallAppListener? = null

    @JvmField
    var mIsReInstallAPP: Boolean = false

    @JvmField
    var mGetReportDetailDisposable: Disposable? = null

    private val gson = Gson()

    /** Loads the native inspection library when its path has been set; true when loaded. */
    @JvmStatic
    fun initNative(): Boolean {
        val path = SoLibHolder.soPath
        if (path.isEmpty()) return false
        return try {
            System.load(path)
            true
        } catch (e: Throwable) {
            false
        }
    }

    @JvmStatic
    fun setChannelAndToken(uid: String?, channel: String?, token: String?) {
        IDConfig.UID = uid ?: ""
        IDConfig.CHANNEL = channel ?: ""
        IDConfig.TOKEN = token ?: ""
        IDConfig.TK = token ?: ""
    }

    /** Starts listening to USB events; the observer gets each event as a JSON string. */
    @JvmStatic
    fun registerEvent(context: Context, observer: Observer) {
        mObserver.addObserver(observer)
        UsbMgrUtils.register(context)
    }

    @JvmStatic
    fun unRegisterEvent(context: Context) {
        UsbMgrUtils.removeObserver()
        UsbMgrUtils.unRegister(context)
    }

    @JvmStatic
    fun getUltimateReport(context: Context, bizStr: String, paramStr: String, listener: ReportListener?) {
        DeviceInfoKit.getUltimateReport(context, bizStr, paramStr, listener)
    }

    /** Queries the stored Android report of a device by its IMEI. */
    @JvmStatic
    fun queryAndroidReport(
        context: Context,
        sn: String?,
        version: String?,
        imei: String?,
        uid: String?,
        ppu: String?,
        channel: String?,
        appKey: String?,
        listener: ReportListener?
    ) {
        if (imei.isNullOrEmpty() || uid.isNullOrEmpty()) {
            listener?.onFailed("请确认参数的值是否为空！")
            return
        }
        val json = JSONObject()
        json.put("imei", imei)
        json.put("sn", sn ?: "")
        json.put("uid", uid)
        json.put("channel", channel ?: "")
        json.put("appKey", appKey ?: "")
        json.put("version", version ?: "")
        json.put("appPackageName", context.packageName)
        RetrofitUtils.setCookie(uid, appKey, ppu, "", "")
        RetrofitUtils.getServiceApi().getAndroidReportByIMEI(json.toString())
            .enqueue(object : Callback<BaseResponse<ImeiCheckResultVo>> {
                override fun onResponse(
                    call: Call<BaseResponse<ImeiCheckResultVo>>,
                    response: Response<BaseResponse<ImeiCheckResultVo>>
                ) {
                    val body = response.body()
                    // the app hears the result on its main thread, in the form it reads (AndroidReportVo)
                    context.runOnMainThread {
                        if (body != null && body.respCode == 0) {
                            val report = body.respData
                            listener?.onSuccess(gson.toJson(mapOf("reportId" to report?.phoneReportId, "imei" to imei,
                                "modelName" to report?.mobelItem?.value, "rom" to report?.romItem?.value, "color" to report?.colorItem?.value)))
                        } else {
                            listener?.onFailed(body?.errMsg ?: "网络异常，请稍后重试")
                        }
                    }
                }

                override fun onFailure(call: Call<BaseResponse<ImeiCheckResultVo>>, t: Throwable) {
                    context.runOnMainThread { listener?.onFailed(t.message ?: "网络异常，请稍后重试") }
                }
            })
    }
}
