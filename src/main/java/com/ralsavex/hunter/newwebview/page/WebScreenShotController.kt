/*
 * Reports page navigation and lifecycle changes to ScreenShotManager and keeps the default
 * delegate behaviour. The manager is initialised with the application context when the controller
 * is built, hears about every URL about to load, and has this controller attached on each resume
 * with the ViewModel's URL and detached on each stop.
 */
package com.ralsavex.hunter.newwebview.page

import android.app.Activity
import android.webkit.WebResourceRequest
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralsavex.module.webview.container.delegate.WebContainerDelegate
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel
import com.ralsavex.module.webview.screenshot.ScreenShotManager

/**
 * 截图控制器
 */
class WebScreenShotController(private val viewModel: WebViewRouterViewModel, private val mContext: Activity?) :
    WebContainerDelegate(), DefaultLifecycleObserver {

    init {
        ScreenShotManager.init(mContext?.applicationContext)
    }

    override fun shouldOverrideRequest(
        webContainerLayout: WebContainerLayout,
        request: WebResourceRequest?
    ): Boolean {
        // With a null request, request?.url.toString() yields the string "null" rather than null.
        ScreenShotManager.onPageShown(request?.url.toString(), mContext)
        return super.shouldOverrideRequest(webContainerLayout, request)
    }

    override fun shouldOverrideUrl(webContainerLayout: WebContainerLayout, url: String?): Boolean {
        ScreenShotManager.onPageShown(url, mContext)
        return super.shouldOverrideUrl(webContainerLayout, url)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Runs on every resume, so the controller is attached again each time it returns to the
        // foreground, paired with the detach in onStop.
        ScreenShotManager.onControllerAttached(viewModel.url, mContext, this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        ScreenShotManager.onControllerDetached(this)
    }
}
