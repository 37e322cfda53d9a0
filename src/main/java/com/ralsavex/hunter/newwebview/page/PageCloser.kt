package com.ralsavex.hunter.newwebview.page

/**
 * 功能描述：页面关闭器，用于控制 WebContainer 所在的页面
 */
interface PageCloser {
    /**
     * 关闭 WebContainer 所在页面
     */
    fun closeWebPage()

    /**
     * 功能描述：处理路由 Url 的逻辑，当前为空实现。
     */
    @Deprecated("请勿过度依赖此方法，基础框架完善能力后会代替此方式")
    fun handleRouterUrl(
        invokeRouterUrl: String
    ) {
    }
}
