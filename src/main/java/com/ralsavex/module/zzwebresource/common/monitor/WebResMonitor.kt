/*
 * Sends timing events for offline web resources and skeleton screens to registered listeners.
 * Callers register a Listener through addListener. reportResourceLoad and reportSkeleton then
 * build a ResLoadInfo or PageLoadTiming whose end time is the current clock, and deliver it to
 * each listener in the order the listeners were added. Both reports return early when
 * WebResourceManager reports offline as disabled or when no listener is registered. Every read and
 * write of the listener set goes through the listeners getter.
 */
package com.ralsavex.module.zzwebresource.common.monitor

import android.webkit.WebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.zzwebresource.ability.skeleton.widget.SkeletonView
import app.offline.config.WebResourceManager
import java.io.File
import java.util.LinkedHashSet

object WebResMonitor {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The set is created on the first read of listeners. LinkedHashSet keeps insertion order for
     * delivery and ignores a second add of a listener that is already present.
     */
    private val listenersDelegate = lazy { LinkedHashSet<Listener>() }

    /**
     * 收集资源包加载信息
     *
     * @param resUrl 请求地址
     * @param resDir 本地资源包路径
     * @param startTime 启动请求时间
     */
    @JvmStatic
    fun reportResourceLoad(webView: WebView, resUrl: String, resDir: String, startTime: Long) {
        // If the patch hook in changeQuickRedirect handles this call, the whole report is skipped.
        // The other methods here use the same guard, each with its own id.
        if (PatchProxy.proxy(
                arrayOf<Any?>(webView, resUrl, resDir, startTime),
                null,
                changeQuickRedirect,
                true,
                33006,
                arrayOf<Class<*>>(WebView::class.java, String::class.java, String::class.java, Long::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Nothing is reported while offline resources are disabled, even when listeners are
        // registered.
        if (!WebResourceManager.isOfflineEnabled()) {
            return
        }
        val listeners = listeners
        // With no listeners, the path is not parsed and the clock is not read.
        if (listeners.isEmpty()) {
            return;
        }

        // resDir为文件夹完整路径，最后两段是业务id和资源包版本
        val bizAndVersion =
            resDir.split(File.separator).toTypedArray()
        // For resDir "/data/offline/shop/1.2.0", the split ends in ["shop", "1.2.0"], so bizId is
        // "shop" and version is "1.2.0". Kotlin's split keeps a trailing empty piece, so the path
        // must end in the version segment with no trailing separator.
        val bizId = bizAndVersion[bizAndVersion.size - 2]
        val version =
            bizAndVersion[bizAndVersion.size - 1]
        // The end is stamped at report time, so endTime minus startTime is the time from the
        // request start to this call.
        val endTime = System.currentTimeMillis()
        val info = ResLoadInfo(bizId, version, resUrl, startTime, endTime)
        for (listener in listeners) {
            // Listeners run on the caller's thread. A Throwable from one listener is printed and
            // the loop goes on to the next.
            try {
                listener.onResourceLoaded(webView, info)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 收集骨架屏显示信息
     */
    @JvmStatic
    fun reportSkeleton(skeletonView: SkeletonView, loadStart: Long) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(skeletonView, loadStart),
                null,
                changeQuickRedirect,
                true,
                33007,
                arrayOf<Class<*>>(SkeletonView::class.java, Long::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (!WebResourceManager.isOfflineEnabled()) {
            return
        }
        val listeners = listeners
        if (listeners.isEmpty()) {
            return;
        }

        // loadStart is paired with the current millis, in that argument order.
        val timing = PageLoadTiming(loadStart, System.currentTimeMillis())
        for (listener in listeners) {
            try {
                listener.onSkeletonShown(skeletonView, timing)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 添加监听器
     */
    fun addListener(listener: Listener) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(listener),
                this,
                changeQuickRedirect,
                false,
                33004,
                arrayOf<Class<*>>(Listener::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Adding a listener that is already present leaves the set unchanged, so it still receives
        // each event once.
        listeners.add(listener)
    }

    /**
     * 移除监听器
     */
    fun removeListener(listener: Listener) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(listener),
                this,
                changeQuickRedirect,
                false,
                33005,
                arrayOf<Class<*>>(Listener::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        listeners.remove(listener)
    }

    private val listeners: MutableSet<Listener>
        get() {
            val result = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                33003,
                arrayOf<Class<*>>(),
                Set::class.java
            )
            // A patch hook may supply its own set. Otherwise the lazily created set is returned,
            // which add, remove and both reports all share.
            @Suppress("UNCHECKED_CAST")
            return (if (result.isSupported) result.result else listenersDelegate.value) as MutableSet<Listener>
        }

    interface Listener {
        /**
         * 资源包加载完成
         */
        fun onResourceLoaded(webView: WebView, info: ResLoadInfo)

        /**
         * 骨架屏显示完成
         */
        fun onSkeletonShown(skeletonView: SkeletonView, timing: PageLoadTiming)
    }
}
