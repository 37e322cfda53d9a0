package com.ralsavex.module.webview.container.buz.bridge

import androidx.annotation.Keep

/**
 * Description: 接口参数 默认实现，回调协议版本为 VERSION_1
 */
@Keep
class JSMethodParam(code: String, msg: String? = null, param: Map<String, Any?>? = null) : IJSMethodParam(ApiCallbackProtocolVersion.VERSION_1, code, msg = msg, param = param) {

}
