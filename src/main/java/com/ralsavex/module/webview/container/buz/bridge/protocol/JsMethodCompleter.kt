/*
 * Sends a native bridge method's result back to the web page through the held JsContainer, shaping
 * the callback by protocol version. Under V2 it calls callback with FINISHED and a
 * JSMethodParamV2; under V1 it calls callSuccess or callSuccessWithParam with a JSMethodParam.
 * Every complete overload funnels into completeWithParams or completeWithStringParams, and each of
 * those hands off to the other when the protocol doesn't match its own code format, so either
 * entry point works under either protocol. Each completion then calls reportNativeResult, which
 * sends a tracking event and, in debug builds, a timed log entry.
 */
package com.ralsavex.module.webview.container.buz.bridge.protocol

import android.os.SystemClock

import com.dortefen.log.Logger
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam
import com.ralsavex.module.webview.container.buz.bridge.InterfaceCallbackState
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.JSMethodParam
import com.ralsavex.module.webview.container.buz.bridge.JSMethodParamV2
import com.ralsavex.module.webview.container.buz.bridge.ResultCode
import com.ralsavex.module.webview.container.helper.JSInvokeLogMonitor
import com.ralsavex.module.webview.container.util.ErrorDialogUtils
import com.ralsavex.module.webview.container.util.JsonUtils

/**
 * JsMethod 回调辅助类
 *
 * [complete]系列用于JsMethod执行回调
 */
open class JsMethodCompleter<T : InvokeParam> constructor(
    private val protocolVersion: String,
    private val interfaceName: String,
    private val containerName: String,
    val jsContainer: JsContainer,
    val data: T
) {

    /**
     * Set when the completer is created, so the debug log's timing runs from construction to
     * completion; elapsedRealtimeNanos is monotonic and unaffected by wall-clock changes.
     */
    val startTimeNanos: Long = SystemClock.elapsedRealtimeNanos()

    private fun toParamMap(vararg params: Any?): HashMap<String, Any?> {
        val paramMap = HashMap<String, Any?>()
        // Reads keys at even indices and values at the following index, so ("a", 1, "b", null)
        // becomes {a=1, b=null}. Callers run checkPairedParams first, which keeps i + 1 in range.
        // A non-String key throws ClassCastException, and a repeated key keeps its later value.
        for (i in params.indices step 2) {
            paramMap[params[i] as String] = params[i + 1]
        }
        return paramMap
    }

    private fun checkPairedParams(vararg params: Any?): Boolean {
        // An odd count means the last key has no value, e.g. ("a", 1, "b") has size 3. Only debug
        // builds show the error dialog, on the host activity if there is one; release builds just
        // return false.
        if (params.size % 2 != 0) {
            val e = IllegalArgumentException("参数不是成对的")
            if (WebContainer.isDebug()) {
                ErrorDialogUtils.showErrorDialog(
                    jsContainer.jsContainerHost?.getActivity2(),
                    e.message ?: e.toString(),
                    e
                )
            }
            return false
        }
        return true
    }

    private fun logComplete(param: IJSMethodParam?) {
        // The JSON is built only in debug builds, so release builds skip serializing the params.
        if (WebContainer.isDebug()) {
            Logger.debug(
                "WV-JsReq -> #complete# $interfaceName ${
                    JsonUtils.toJson(param?.publicParamsToMap())
                }"
            )
        }
    }

    fun reportNativeResult(
        state: InterfaceCallbackState,
        param: IJSMethodParam? = null
    ) {
        // A null url is sent as an empty string, and "code" is added only when a param with a
        // non-null code is given.
        val extraMap: HashMap<String, String> = HashMap<String, String>()
        extraMap["state"] = state.stateCode
        extraMap["url"] = jsContainer.url ?: ""
        extraMap["method"] = interfaceName
        extraMap["container"] = containerName
        param?.code?.let { extraMap["code"] = it }
        WebContainer.getDelegateSet().buryingPointDelegate.trackEvent("ZHUANZHUANM", "nativeMethodResult", extraMap)
        // The debug log entry carries the start time, callback id, state code and the param's
        // public fields as JSON, or null when there is no param.
        if (WebContainer.isDebug()) {
            JSInvokeLogMonitor.addJsLog(
                jsContainer,
                startTimeNanos,
                data.callback,
                state.stateCode,
                param?.let { JsonUtils.toJson(param.publicParamsToMap()) }
            )
        }
    }

    /**
     * 完全不需要传参
     */
    fun complete() {
        logComplete(null)
        // V2 reports FINISHED with no payload; V1 uses the plain success callback and reports
        // SUCCESS.
        if (ProtocolVersion.isV2(protocolVersion)) {
            InterfaceCallbackState.FINISHED.also { state ->
                jsContainer.callback(data.callback, state, null)
                reportNativeResult(state)
            }
        } else {
            jsContainer.callSuccess(data.callback)
            reportNativeResult(InterfaceCallbackState.SUCCESS)
        }
    }

    /**
     * 传code
     *
     * @param code [ResultCode]
     */
    fun completeWithCode(code: Int) {
        completeWithDebugMsg(code, null)
    }

    /**
     * 传code和debugMsg
     *
     * @param code      [ResultCode]
     * @param debugMsg  调试信息
     */
    fun completeWithDebugMsg(code: Int, debugMsg: String?) {
        completeWithParams(code, debugMsg, null)
    }

    /**
     * @param code      [ResultCode]
     * @param debugMsg  调试信息
     * @param param     没有返回参数则传null
     */
    fun completeWithParams(code: Int, debugMsg: String?, param: Map<String, Any?>?) {
        if (ProtocolVersion.isV2(protocolVersion)) {
            // Under V2 the Int code is wrapped as ResultCode.CustomCode. Under V1 the else branch
            // turns it into a decimal string, e.g. 0 becomes "0", and takes the V1 path.
            JSMethodParamV2(ResultCode.CustomCode(code), debugMsg, param).also { v2 ->
                logComplete(v2)
                InterfaceCallbackState.FINISHED.let { state ->
                    jsContainer.callback(data.callback, state, v2)
                    reportNativeResult(state, v2)
                }
            }
        } else {
            completeWithStringParams(code.toString(), debugMsg, param)
        }
    }

    /**
     * @param code      [ResultCode]
     * @param debugMsg  调试信息
     * @param params    如果没有返回参数 传null；有参数则必须成对,第一个元素是key,第二个元素是value,余下如此推算
     */
    fun completeWithVarargs(code: Int, debugMsg: String?, vararg params: Any?) {
        // If the params are unpaired, they are all dropped, but the page still gets a callback
        // with just the code and debugMsg.
        if (!checkPairedParams(*params)) {
            completeWithDebugMsg(code, debugMsg)
            return
        }
        completeWithParams(code, debugMsg, toParamMap(*params))
    }

    /**
     * V1协议使用, 勿在新代码中使用
     */
    @Deprecated(
        message = "use complete(code: Int)",
        replaceWith = ReplaceWith(expression = "complete(code: Int)"),
    )
    fun completeWithStringCode(code: String) {
        completeWithStringDebugMsg(code, null)
    }

    /**
     * V1协议使用, 勿在新代码中使用
     */
    @Deprecated(
        message = "use complete(code: Int, debugMsg: String?)",
        replaceWith = ReplaceWith(expression = "complete(code: Int, debugMsg: String?)"),
    )
    fun completeWithStringDebugMsg(
        code: String,
        debugMsg: String?
    ) {
        completeWithStringParams(code, debugMsg, null)
    }

    /**
     * V1协议使用, 勿在新代码中使用
     */
    @Deprecated(
        message = "use complete(code: Int, debugMsg: String?, param: Map<String, Any?>?)",
        replaceWith = ReplaceWith(
            expression = "complete(code: Int, debugMsg: String?, param: Map<String, Any?>?)"
        ),
    )
    fun completeWithStringParams(
        code: String,
        debugMsg: String?,
        param: Map<String, Any?>?
    ) {
        // This mirrors completeWithParams. The two never loop, because each one only hands off
        // under the protocol the other one handles directly.
        if (!ProtocolVersion.isV2(protocolVersion)) {
            JSMethodParam(code, debugMsg, param).also { v1 ->
                logComplete(v1)
                jsContainer.callSuccessWithParam(data.callback, v1)
                reportNativeResult(InterfaceCallbackState.SUCCESS, v1)
            }
        } else {
            // Under V2 a non-numeric code such as "ok" becomes 0, while "12" becomes 12.
            val c = code.toIntOrNull() ?: 0
            completeWithParams(c, debugMsg, param)
        }
    }

    /**
     * V1协议使用, 勿在新代码中使用
     */
    @Deprecated(
        message = "use complete(code: Int, debugMsg: String?, vararg params: Any?)",
        replaceWith = ReplaceWith(
            expression = "complete(code: Int, debugMsg: String?, vararg params: Any?)"
        ),
    )
    fun completeWithStringVarargs(code: String, debugMsg: String?, vararg params: Any?) {
        // This uses the same fallback as completeWithVarargs: unpaired params are dropped and the
        // callback still fires.
        if (!checkPairedParams(*params)) {
            completeWithStringDebugMsg(code, debugMsg)
            return
        }
        completeWithStringParams(
            code,
            debugMsg,
            toParamMap(*params),
        )
    }

    companion object

}
