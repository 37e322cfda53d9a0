package com.ralsavex.module.webview.prerender

/**
 * 预渲染回调
 */
interface PrerenderCallback {
    /**
     * 预渲染配置已加载
     */
    fun onConfigChanged()

    /**
     * 预渲染中的模板队列变化
     */
    fun onRenderingTemplatesChanged()


    /**
     * 模板黑名单变化
     */
    fun onBlacklistChanged()

    /**
     * 可用模板池变化
     */
    fun onAvailableTemplatesChanged()

    /**
     * 预渲染开关变化
     */
    fun onEnableChanged()
}
