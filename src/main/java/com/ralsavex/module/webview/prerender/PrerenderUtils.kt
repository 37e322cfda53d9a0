/*
 * Stateless prerender helpers. destroyWebContainer tears a WebContainerLayout down from the
 * lifecycle event it last reached, sending only the callbacks it still needs and swallowing any
 * throwable they raise. The path helpers normalise URL parts for template matching by stripping
 * one trailing slash; the fragment helper also drops a query embedded after '#'.
 */
package com.ralsavex.module.webview.prerender

import android.net.Uri
import androidx.lifecycle.Lifecycle
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import java.net.URL

/**
 * ClassName:PrerenderUtils
 * Description:预渲染工具类
 */
object PrerenderUtils {

    // ************************************************************************
    // LifeCycle
    // ************************************************************************

    fun destroyWebContainer(webContainer: WebContainerLayout) {
        // A container that is not attached to a host gets no callbacks.
        if (!webContainer.attachedHost) return

        try {
            // 根据生命周期进行回调
            when (webContainer.lifecycleState) {
                Lifecycle.Event.ON_CREATE -> {
                    webContainer.onDestroy()
                }
                Lifecycle.Event.ON_START -> {
                    webContainer.onStop()
                    webContainer.onDestroy()
                }
                // From ON_RESUME the order is pause, stop, destroy; ON_PAUSE skips onPause because
                // it has already happened.
                Lifecycle.Event.ON_RESUME -> {
                    webContainer.onPause()
                    webContainer.onStop()
                    webContainer.onDestroy()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    webContainer.onStop()
                    webContainer.onDestroy()
                }
                Lifecycle.Event.ON_STOP -> {
                    webContainer.onDestroy()
                }
                else -> {
                    // Do nothing
                }
            }
        } catch (ignore: Throwable) {
        }
    }

    // ************************************************************************
    // Utils
    // ************************************************************************

    /**
     * 获取uri中的fragment部分（去除其中的query及末尾的/）进行匹配
     *
     * ```
     *      http://a.example?a=b#/pages/1 -> /pages/1
     *      http://a.example?a=b#/pages/2/ -> /pages/2
     * ```
     */
    fun getFragmentPath(uri: Uri): String {
        var path = uri.fragment ?: return ""

        // Only the first '?' counts, so "/pages/1?x?y" becomes "/pages/1"; a null fragment returns
        // "".
        val queryStart = path.indexOf('?')
        if (queryStart >= 0) {
            path = path.substring(0, queryStart)
        }

        // Only one slash is removed: "/a//" becomes "/a/" and "/" becomes empty.
        if (path.endsWith("/")) {
            path = path.substring(0, path.length - 1)
        }

        return path
    }

    /**
     * 获取uri中去除末尾/的path
     *
     * ```
     *      /a/b -> /a/b
     *      /a/b/ -> /a/b
     * ```
     */
    fun getTrimmedPath(uri: Uri): String {
        var path = uri.path ?: ""

        if (path.endsWith("/")) {
            path = path.substring(0, path.length - 1)
        }

        return path
    }


    /**
     * 判断是否是合法的url
     */
    fun isValidUrl(url: String?): Boolean {
        // Validity rests on URL parsing alone; null or a string without a protocol is caught and
        // gives false.
        return try {
            URL(url)
            true
        } catch (ignore: Throwable) {
            false
        }
    }
}
