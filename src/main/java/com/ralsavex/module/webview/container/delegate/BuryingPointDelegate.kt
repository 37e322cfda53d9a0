package com.ralsavex.module.webview.container.delegate

/**
 * Callers may pass null pageValues when there are no extra parameters.
 */
interface BuryingPointDelegate {

    /**
     * 上报事件
     * @param category 类型
     * @param action   事件名字
     * @param pageValues      额外参数
     */
    fun trackEvent(category: String, action: String, pageValues: Map<String, String>?)
}
