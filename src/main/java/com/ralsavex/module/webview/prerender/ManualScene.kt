package com.ralsavex.module.webview.prerender

/**
 * ClassName:ManualScene
 * Description:手动预渲染模板
 */
data class ManualScene(val name: String) : PrerenderScene2("")
