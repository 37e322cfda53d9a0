package com.ralsavex.module.webview.common.util

import android.app.Application
import android.content.res.Resources
import com.ralsavex.module.webview.container.WebContainer

/**
 * Device facts the web pages ask for: the network type and the status bar height.
 */
object NetworkUtils {

    /** Type of the current connection (e.g. "wifi", "4G"), "" when unknown. */
    val networkType: String
        get() = com.ralsavex.module.lego.logic.utils.NetworkUtils.getNetworkType(WebContainer.application)

    /** Status bar height in px from the system resources. */
    fun getDefaultStatusBarHeight(): Int = statusBarHeightOf(Resources.getSystem())

    /** Status bar height in px from the app's resources. */
    fun getStatusBarHeightFromApp(application: Application): Int = statusBarHeightOf(application.resources)

    private fun statusBarHeightOf(resources: Resources): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
