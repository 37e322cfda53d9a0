package com.ralsavex.module.webview.container.buz.bridge

import android.app.Activity

/**
 * Description: 处理 url
 *
 */
interface ActivityUrlHandler {

    /**
     * The activity is passed so the handler can act on the page from it.
     */
    fun handle(activity: Activity, pageId: String)
}
