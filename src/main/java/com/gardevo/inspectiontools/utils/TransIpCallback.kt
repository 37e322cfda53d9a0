/*
 * Receives the asynchronous transIpAddress result and turns it into one LegoTracker event, using
 * the same fixed sequence of key/value pairs in every branch. The constructor values come from
 * reportToServer: the tracking page and action, the IP that was looked up, and an optional context
 * used only for the package name. onFailure and a missing respData both send placeholder fields
 * plus a "type" value that names the failure. A usable body sends the resolved fields and no
 * "type" key.
 */
package com.gardevo.inspectiontools.utils

import android.content.Context
import com.gardevo.inspectiontools.force.utils.HunterConstants
import com.gardevo.inspectiontools.force.vo.TransIpVo
import com.gardevo.inspectiontools.lego.LegoTracker
import com.gardevo.inspectiontools.net.http.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * transIpAddress 接口回调
 *
 * 将接口返回的 IP 信息拼成埋点字段上报。
 * 请求失败或返回数据为空时，单独上报失败原因。
 */
class TransIpCallback(
    val type: String,
    val actionCode: String,
    val ip: String,
    val context: Context?,
) : Callback<BaseResponse<TransIpVo>> {

    /**
     * Network errors and exceptions land here. The throwable's toString is embedded in the type
     * value, for example "interface onFailure:java.net.SocketTimeoutException".
     */
    override fun onFailure(call: Call<BaseResponse<TransIpVo>>, t: Throwable) {

        // The ip field keeps the looked-up value here, unlike the empty-IP event in
        // IpInfoReporter, which sends "--".
        LegoTracker.trackEvent(type, actionCode,
            "ipAddress",    "--",
            "country",      "--",
            "province",     "--",
            "city",         "--",
            "operator",     "--",
            "myIpAddress",  "--",
            "ip",           ip,
            HunterConstants.CHANNEL,        IDConfig.CHANNEL,
            HunterConstants.DEVICE_ID,      ReportBuilder.getUidHash(),
            HunterConstants.UID,            IDConfig.UID,
            HunterConstants.PARAM_TK,       IDConfig.TK,
            HunterConstants.APPPACKAGENAME, context?.packageName ?: "",
            "system_type",  "android",
            "type",         "interface onFailure:$t"
        )
    }

    override fun onResponse(
        call: Call<BaseResponse<TransIpVo>>,
        response: Response<BaseResponse<TransIpVo>>
    ) {
        // A null body, as Retrofit gives for a non-2xx response, and a body whose respData is null
        // both fall into the placeholder branch below.
        val parseData = response.body()?.respData

        if (parseData == null) {

            // 返回数据为空，单独上报 "interface null city"
            LegoTracker.trackEvent(
                type, actionCode,
                "ipAddress",    "--",
                "country",      "--",
                "province",     "--",
                "city",         "--",
                "operator",     "--",
                "myIpAddress",  "--",
                "ip",           ip,
                HunterConstants.CHANNEL,        IDConfig.CHANNEL,
                HunterConstants.DEVICE_ID,      ReportBuilder.getUidHash(),
                HunterConstants.UID,            IDConfig.UID,
                HunterConstants.PARAM_TK,       IDConfig.TK,
                HunterConstants.APPPACKAGENAME, context?.packageName ?: "",
                "system_type",  "android",
                "type",         "interface null city"
            )
        } else {

            // Each resolved field falls back to "--" when it is null or empty, so a response with
            // city "" still reports city as "--". The ip that was passed in is always sent as it
            // was looked up.
            LegoTracker.trackEvent(
                type, actionCode,
                "ipAddress",    if (!parseData.ipAddress.isNullOrEmpty()) parseData.ipAddress else "--",
                "country",      if (!parseData.country.isNullOrEmpty()) parseData.country else "--",
                "province",     if (!parseData.province.isNullOrEmpty()) parseData.province else "--",
                "city",         if (!parseData.city.isNullOrEmpty()) parseData.city else "--",
                "operator",     if (!parseData.operator.isNullOrEmpty()) parseData.operator else "--",
                "myIpAddress",  if (!parseData.myIpAddress.isNullOrEmpty()) parseData.myIpAddress else "--",
                "ip",           ip,
                HunterConstants.CHANNEL,        IDConfig.CHANNEL,
                HunterConstants.DEVICE_ID,      ReportBuilder.getUidHash(),
                HunterConstants.UID,            IDConfig.UID,
                HunterConstants.PARAM_TK,       IDConfig.TK,
                HunterConstants.APPPACKAGENAME, context?.packageName ?: "",
                "system_type",  "android"
            )
        }
    }
}
