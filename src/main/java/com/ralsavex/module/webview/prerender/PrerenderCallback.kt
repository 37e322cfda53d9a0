package com.ralsavex.module.webview.prerender

/**
 * 预渲染回调
 */
interface PrerenderCallback {
    /**
     * 模板就绪
     */
    fun onReady()

    /**
     * 预渲染开始
     */
    fun onRenderStart()


    /**
     * 预渲染完成
     */
    fun onFinish()

    /**
     * 预渲染错误
     */
    fun onError()

    /**
     * 模板就绪超时
     */
    fun onTimeout()
}
