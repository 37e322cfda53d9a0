/*
 * Process-wide switch for the web container's debug mode, turned on and off by ZZKit visibility
 * changes. register must run first: it installs the activity tracker, which keeps a weak reference
 * to the last resumed activity, and the listener that flips the debug state. showDebugger stores a
 * container layout under its unique id and opens WebDebuggerActivity with that id, which
 * getContainerLayout can resolve back to the layout. The entry stays in the map until
 * unregisterLayout removes it.
 */
package com.ralsavex.module.webview.debugger

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.offline.config.WebResourceManager
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.helper.JSInvokeLogMonitor
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.debugger.plugin.WebResourceDebugger
import com.ralsavex.module.webview.debugger.widget.WebDebuggerEntranceView
import com.ralsavex.zzkit.entry.ZZKit
import java.lang.ref.WeakReference

object WebDebugger {

    /**
     * 是否处于web容器的debug模式
     */
    var isDebugEnabled = false
        /**
         * Written only by DebugToggleListener, so it reflects the last visibility change the
         * listener acted on.
         */
        private set

    /**
     * 保存打开过调试页的web容器布局, 以唯一`id`为键
     */
    private val webContainerLayouts: MutableMap<String, WebContainerLayout> by lazy { mutableMapOf() }

    /**
     * 当前可见的页面
     */
    var currentActivity: WeakReference<Activity>? = null
        private set

    /**
     * 根据唯一`id`取得对应的`WebContainerLayout`, 可能为空
     */
    fun getContainerLayout(uniqueId: String): WebContainerLayout? {
        return webContainerLayouts[uniqueId]
    }

    /**
     * 根据容器布局中的一个子`view`, 沿父布局向上取得所在的容器布局, 也可能为空.
     */
    fun findContainerLayout(current: View?): WebContainerLayout? {
        // Starts from the view's parent, so passing a WebContainerLayout itself finds only an
        // enclosing one; a null view yields null.
        var parent = current?.parent
        while (parent != null) {
            if (parent is WebContainerLayout) {
                return parent
            }

            // A ViewParent that is not a View has no parent to follow, so the walk stops here and
            // returns null.
            if (parent is View) {
                parent = parent.parent
            } else {
                break
            }
        }
        return null
    }

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(ActivityTracker())
        ZZKit.addListener(DebugToggleListener())
    }

    fun showDebugger(layout: WebContainerLayout) {
        // Without a host activity the layout is neither registered nor shown.
        val activity = layout.host?.getActivity2() ?: return
        // Stored before launching so the id in the intent can be resolved; a layout with the same
        // id replaces the earlier one.
        webContainerLayouts[layout.uniqueId] = layout
        activity.startActivity(Intent(activity, WebDebuggerActivity::class.java).apply {
            putExtra("webContainerUniqueId", layout.uniqueId)
        })
        // 关闭页面切换动画
        activity.overridePendingTransition(0, 0)
    }

    fun unregisterLayout(uniqueId: String) {
        webContainerLayouts.remove(uniqueId)
    }

    class ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {
            // Held weakly so tracking does not keep a finished activity alive; get() may return
            // null once that activity is collected.
            if (currentActivity?.get() != activity) {
                currentActivity = WeakReference(activity)
            }
        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }
    }

    class DebugToggleListener : ZZKit.VisibleChangeListener {
        override fun onVisibleChanged(visibility: Boolean) {
            // Both branches check the current state, so repeated events with the same visibility
            // do nothing.
            if (visibility && !isDebugEnabled) { // turn on debug
                isDebugEnabled = true
                WebContainer.setDebug(true)
                WebResourceManager.setOfflineEnabled(true)
                WebResourceDebugger.register()
                JSInvokeLogMonitor.registerLifecycle()
                WebDebuggerEntranceView.install()
            } else if (!visibility && isDebugEnabled) { // turn off debug
                isDebugEnabled = false
                WebContainer.setDebug(false)
                WebResourceManager.setOfflineEnabled(false)
                WebResourceDebugger.unregister()
                JSInvokeLogMonitor.clearLogs()
                WebDebuggerEntranceView.uninstall()
            }
        }
    }
}
