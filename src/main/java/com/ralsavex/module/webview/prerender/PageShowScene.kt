package com.ralsavex.module.webview.prerender

/**
 * ClassName:PageShowScene
 * Description:页面显示
 */
data class PageShowScene(val pageId: String) : PrerenderScene2("page_show")
