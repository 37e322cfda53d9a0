package com.ralsavex.module.webview.container.buz.bridge

import androidx.annotation.Keep

/**
 * Description: 接口参数 默认实现，回调协议版本为 VERSION_2，msg 同时作为 debugMsg
 */
@Keep
class JSMethodParamV2(code: ResultCode, msg: String? = null, param: Map<String, Any?>? = null) : IJSMethodParam(ApiCallbackProtocolVersion.VERSION_2, code.code.toString(), msg, msg, param) {

}
