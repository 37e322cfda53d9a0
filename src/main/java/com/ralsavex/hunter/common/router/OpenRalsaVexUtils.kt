/*
 * Route handler that opens an external app, or sends the user to a download page when that app is
 * not installed. jump checks the install with the package manager. If the app is there, it fires
 * an ACTION_VIEW intent for the url parameter, and if that throws it falls back to the package's
 * launch intent with the same data. If the app is absent, it shows a toast and opens a download
 * page tagged with channelId. Null route fields read as empty strings.
 */
package com.ralsavex.hunter.common.router

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.annotation.RouteParam
import com.ralsavex.zzrouter.vo.RouteBus
import com.dortefen.log.Logger
import app.lib.util.AppHolder
import lib.common.ui.toast.ToastAction
import lib.common.ui.toast.ToastUtil
import app.router.RouteJumper

/**
 * @Description: 打开外部应用
 */
@Route(
    action = "jump",
    pageType = "openRalsaVex",
    tradeLine = "core"
)
@RouteParam
class OpenRalsaVexUtils: RouteJumper {

    companion object {
        private const val RALSAVEX_PACKAGE_NAME = "com.dortefen.ralsavex"
    }

    @RouteParam(name = "channelId")
    private var channelId: String? = null

    @RouteParam(name = "url")
    private var url: String? = null

    private fun getChannelId(): String {
        return channelId ?: ""
    }

    private fun getUrl(): String {
        return url ?: ""
    }

    /**
     * Returns false only for NameNotFoundException; any other exception from getPackageInfo
     * propagates to the caller.
     */
    private fun checkPackInfo(packageName: String): Boolean {
        val packageInfo = try {
            AppHolder.app.getContext().packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        return packageInfo != null
    }

    /**
     * getLaunchIntentForPackage can return null, in which case nothing is started.
     */
    private fun launchForPackage() {
        try {
            val intent = AppHolder.app.getContext().
            packageManager.getLaunchIntentForPackage(RALSAVEX_PACKAGE_NAME)
            intent?.apply {
                data = Uri.parse(getUrl())
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppHolder.app.getContext().startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the activities itself and always returns an empty Intent.
     */
    override fun jump(context: Context, routeBus: RouteBus): Intent {

        if (checkPackInfo(RALSAVEX_PACKAGE_NAME)) {
            try {
                val content_url =
                    Uri.parse(getUrl())
                val intent = Intent(Intent.ACTION_VIEW, content_url)
                // NEW_TASK is needed because the activity is started from the application context,
                // not from the passed context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppHolder.app.getContext().startActivity(intent)
            } catch (e: Exception) {
                launchForPackage()
                e.printStackTrace()
                Logger.error("隐式调起闲集异常：", e)
            }
        } else {
            ToastUtil.make(
                "没有安装闲集APP，去浏览器下载闲集APP", ToastAction.DEFAULT).show()
            try {
                val DOWNLOAD_ZZ_PAGE_URL =
                    "https://app.market.example/redirect/download?channelId=${getChannelId()}"
                val download_url = Uri.parse(DOWNLOAD_ZZ_PAGE_URL)
                val intent = Intent(Intent.ACTION_VIEW, download_url)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppHolder.app.getContext().startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return Intent()
    }

}
