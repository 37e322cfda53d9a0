package com.ralsavex.module.webview.container.buz.bridge.provider

/**
 * 用于提供本模块支持依赖的其他模块的列表
 *
 */

interface ClassListProvider {

    /**
     * 关闭拦截能力的排序（排在后面的类先处理关闭事件）
     *
     * @return 实现 CloseInterceptListener 的能力类
     */
    val closeInterceptOrder: List<Class<*>>?
        get() = null

    /**
     * 返回拦截能力的排序（排在后面的类先处理返回事件）
     *
     * @return 实现 BackInterceptListener 的能力类
     */
    val backInterceptOrder: List<Class<*>>?
}
