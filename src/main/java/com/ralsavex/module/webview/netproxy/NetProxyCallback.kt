package com.ralsavex.module.webview.netproxy

/**
 * Response headers here carry one value per name, not a list.
 */
interface NetProxyCallback {
    /**
     * 请求成功
     * @param code 请求返回业务状态码
     * @param message 请求返回的业务信息
     * @param headers 请求返回的服务端头部
     * @param body    请求返回的数据
     */
    fun onResponse(code: Int, message: String?, headers: Map<String, String>?, body: String?)

    /**
     * 请求失败
     * @param code 请求返回业务状态码
     * @param message 请求返回的业务信息
     */
    fun onError(code: Int, message: String?)
}
