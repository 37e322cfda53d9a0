/*
 * Sets up the shared HTTP stack and a global response handler that reports each request's
 * lifecycle to ApmLog. init initializes DefaultHttpClient, registers NetworkCallback with
 * ZZCallback, then builds a Retrofit client with the ZZ call adapter and the shared Gson and
 * stores it in ZZGlobalConfig. For each request the handler logs its start. On a completed HTTP
 * exchange it reports a null body or non-zero respCode and reacts to code -8. On a thrown error it
 * reports a code chosen from the exception type.
 */
package com.ralsavex.hunter.network

import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.hunter.login.nav.route.LoginRouter
import com.ralsavex.module.network.retrofitzz.ResponseMeta
import com.ralsavex.module.network.retrofitzz.ZZCallAdapterFactory
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.module.network.retrofitzz.ZZRespData
import com.ralsavex.module.network.retrofitzz.exception.ZZHttpCodeInvalid
import app.apm.ApmLog
import app.json.JsonProvider
import network.http.DefaultHttpClient
import network.init.NetworkInitializerChain
import network.retrofit.RetrofitClient
import network.retrofit.config.RetrofitConfig
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import okhttp3.Request
import okio.Buffer
import java.net.SocketTimeoutException

object NetworkMonitor {

    /**
     * Reports the full URL and serialized body as an info event, before any response is known.
     */
    private fun logRequestStart(request: Request) {
        val api = request.url().toString()
        val requestBody = getRequestBody(request)

        ApmLog.reportInfo(
            "zzhttp",
            "requeststart",
            mapOf("api" to api, "requestBody" to requestBody)
        )
    }

    private fun logResponseError(request: Request, data: ZZRespData<*>?, meta: ResponseMeta) {
        // A null body counts as a failure here; only a parsed response with respCode 0 skips
        // reporting.
        if (data?.respCode == 0) {
            return
        }

        val api = request.url().toString()
        val requestBody = getRequestBody(request)
        val startTime = meta.startTime

        // The initial -100 is always overwritten below, becoming -110 for a null body or -111 with
        // respcode and respmsg added, e.g. respCode 5 with a null errMsg reports respmsg "null".
        val reportInfo = mutableMapOf(
            "api" to api,
            "requestBody" to requestBody,
            "timecost" to startTime.toString(),
            "errorcode" to "-100",
            // 由于处在200请求中所以status一定是"200"
            "httpStatusCode" to "200"
        )
        if (data == null) {
            reportInfo["errorcode"] = "-110"
        } else {
            reportInfo["errorcode"] = "-111"
            reportInfo["respcode"] = data.respCode.toString()
            reportInfo["respmsg"] = data.errMsg ?: "null"
        }
        ApmLog.reportError(
            "zzhttp",
            "requestfail",
            reportInfo
        )
    }

    private fun logRequestError(request: Request, throwable: Throwable, meta: ResponseMeta) {
        val api = "${request.url()}"
        val requestBody = getRequestBody(request)
        val startTime = meta.startTime

        // -100 remains the code for any throwable other than ZZHttpCodeInvalid or
        // SocketTimeoutException.
        val reportInfo = mutableMapOf(
            "api" to api,
            "requestBody" to requestBody,
            "timecost" to startTime.toString(),
            "errorcode" to "-100"
        )
        // The status is recovered by stripping the prefix from the exception message, so
        // "HttpCode=500" yields "500"; a null message yields "null".
        if (throwable is ZZHttpCodeInvalid) {
            // HttpCode通信失败
            reportInfo["errorcode"] = "-102"
            // 获取httpcode
            reportInfo["httpStatusCode"] =
                throwable.message?.replace("HttpCode=", "") ?: "null"
        } else if (throwable is SocketTimeoutException) {
            // 超时
            reportInfo["errorcode"] = "-101"
        }
        ApmLog.reportError(
            "zzhttp",
            "requestfail",
            reportInfo
        )
    }

    /**
     * Writes the body into an okio Buffer and decodes it as UTF-8; a request with no body yields
     * the string "null".
     */
    private fun getRequestBody(request: Request): String {
        val requestBody = request.body()?.let {
            Buffer().also { buffer ->
                it.writeTo(buffer)
            }.readUtf8()
        } ?: "null"
        return requestBody
    }

    /**
     * Only -8 triggers a reaction: an alert toast, then the login screen opened with the
     * registry's context; every other code is ignored.
     */
    private fun handleErrorCode(code: Int) {
        when (code) {
            -8 -> {
                // ask the user to log in again
                ToastBuilder.create("因您长时间未登录，为保证账号安全，请重新登录使用~", CroutonStyle.TOAST_STYLE_ALERT).show()
                LoginRouter.openLoginWithFlagAndSource(
                    UtilsRegistry.ResourceUtils.getContext(),
                    36,
                    0
                )
            }
        }
    }

    fun init() {
        // The initializer chain is enabled only when UrlConfig.isOfflineMode is true.
        DefaultHttpClient.initialize(
            NetworkInitializerChain.Builder()
                .setEnabled(UrlConfig.isOfflineMode)
                .build()
        )

        ZZCallback.setGlobalResponseHandler(NetworkCallback())

        val builder = RetrofitConfig.Builder(UrlConfig.baseUrl)
            .addCallAdapterFactory(ZZCallAdapterFactory.getInstance())
            .setGson(JsonProvider.gsonConverter.getGson())
        // The built Retrofit client becomes the global client configuration read by ZZ calls.
        ZZGlobalConfig.setClientConfig(RetrofitClient.create(builder.build()))
    }

    /**
     * Bridges ZZCallback's global hooks to the reporting helpers above; both intercept methods
     * always return false.
     */
    private class NetworkCallback : ZZCallback.GlobalResponseHandler {

        override fun onRequestStart(request: Request) {
            logRequestStart(request)
        }

        override fun interceptSuccess(
            request: Request,
            data: ZZRespData<*>?,
            extVo: ResponseMeta
        ): Boolean {
            // Reporting runs before handleErrorCode, so a -8 response is logged as requestfail
            // with errorcode -111 before the login screen opens.
            logResponseError(request, data, extVo)
            if (data != null) {
                handleErrorCode(data.respCode)
            }

            return false
        }

        override fun interceptError(
            request: Request,
            throwable: Throwable,
            extVo: ResponseMeta
        ): Boolean {
            logRequestError(request, throwable, extVo)
            return false
        }

    }
}
