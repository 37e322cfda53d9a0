/*
 * Process-wide singleton that passes a page event, with its activity and page id, to each
 * ActivityUrlHandler in listenerList order.
 */
package com.ralsavex.module.webview.container.buz.bridge

import android.app.Activity

object PageEventDispatcher {

    /**
     * 分发页面事件
     * @param activity 当前页面的activity
     */
    fun dispatchPageEvent(activity: Activity, pageId: String) {

        listenerList.forEach { listener -> listener.handle(activity, pageId) }
    }

    private val listenerList: MutableList<ActivityUrlHandler> = ArrayList()
}
