/*
 * Turns screenshot detection on and off as web pages are shown and screenshot controllers attach
 * or detach. `init` must run first with a non-null context, because `startListening` force-unwraps
 * the stored context. Listening starts only when `enabled` is set, the URL passes `UrlWhitelist`
 * and, for `onPageShown`, a controller is bound; in every other case it stops. Screenshots and a
 * missing read-storage permission are both reported to `callback` with the current page URL and a
 * page id taken from the activity's intent, falling back to "finance".
 */
package com.ralsavex.module.webview.screenshot

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.ralsavex.hunter.newwebview.page.WebScreenShotController
import com.ralsavex.hunter.pagestate.UrlWhitelist
import com.ralsavex.zpm.PageVisitTracker
import java.lang.ref.WeakReference

// 管理员
object ScreenShotManager {
    private var enabled = false
    fun isEnabled(): Boolean {
        return enabled
    }

    private var bizType = "finance"

    private var callback: FileEventListener? = null

    private var pageUrl: String = ""

    private var activityRef: WeakReference<Activity?>? = null

    private var controllerRef: WeakReference<WebScreenShotController?>? = null
    /**
     * Set by `onControllerAttached` and cleared by a matching detach, so a page shown before any
     * controller attaches, or after it detaches, stops listening.
     */
    private var controllerBound: Boolean = false

    private var appContext: Context? = null

    @SuppressLint("StaticFieldLeak")
    private var helper: ScreenShotListenHelper? = null

    fun init(context: Context?) {
        // A repeated call is ignored, so only one helper exists and the first non-null context is
        // kept.
        if (context == null || helper != null) {
            return
        }
        appContext = context
        helper = ScreenShotListenHelper(context)
    }

    private fun startListening() {
        if (!enabled) {
            return
        }
        val missing: MutableList<String> = ArrayList()
        // Throws if `init` never received a non-null context.
        val ctx = appContext!!
        // 判断读取媒体权限有没有授权
        if (ContextCompat.checkSelfPermission(ctx,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (missing.isNotEmpty()) {
            // The page id is looked up again on each report, so it reflects the activity held at
            // that moment.
            bizType =
                PageVisitTracker.getPageIdFromIntent(activityRef?.get())
                    ?: "finance"
            callback?.onReadPermissionMissing(pageUrl, bizType)
            return
        }
        val h = helper
        // The listener is added only by the call that actually starts the helper, so it is not
        // added again while the helper is already running.
        if (h == null || h.isStarted()) {
            return;
        }
        h.startListening()
        h.addListener(object : ScreenShotListener {
            override fun onScreenShot() {
                // This is read when the screenshot fires, not when listening started; if the
                // activity was collected, `get()` passes null to the lookup.
                bizType =
                    PageVisitTracker.getPageIdFromIntent(activityRef?.get())
                        ?: "finance"
                callback?.onScreenShot(pageUrl, bizType)
            }
        })
    }


    fun stopListening() {
        val h = helper
        if (h != null && h.isStarted()) {
            h.unregisterObservers()
        }
    }

    //页面显示时，触发
    fun onPageShown(url: String?, act: Activity?) {
        activityRef = WeakReference(act)

        if (controllerBound && UrlWhitelist.isWhitelisted(url)) {
            pageUrl = url ?: ""
            startListening()
        } else {
            stopListening()
        }
    }

    fun onControllerAttached(url: String?, act: Activity?, controller: WebScreenShotController) {
        activityRef = WeakReference(act)
        controllerRef = WeakReference(controller)
        controllerBound = true

        if (UrlWhitelist.isWhitelisted(url)) {
            pageUrl = url ?: ""
            startListening()
        } else {
            stopListening()
        }
    }

    /**
     * The controller is held weakly, so if it was already collected, `get()` returns null and this
     * detach changes nothing.
     */
    fun onControllerDetached(controller: WebScreenShotController) {
        // 只有当 detached 的正是当前绑定的 controller 时才清理（防止旧 controller 的 detach 误清新绑定）
        if (controllerRef?.get() == controller) {
            controllerBound = false
            stopListening()
        }
    }
}
