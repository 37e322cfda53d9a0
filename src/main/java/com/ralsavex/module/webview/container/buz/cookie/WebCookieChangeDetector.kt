/*
 * Watches a configured set of cookie names for each WebContainerLayout and logs a warning through
 * the APM logger when any of them is added, removed or changed. The singleton registers itself for
 * lifecycle callbacks only while the name set is non-empty. It creates a Detector on ON_CREATE,
 * forwards later events to it, and drops it on ON_DESTROY. Each Detector takes a snapshot of its
 * URL's cookies on start and on each new navigation. It compares that snapshot with the live
 * cookies on pause, or just before it switches to a new URL.
 */
package com.ralsavex.module.webview.container.buz.cookie

import android.webkit.CookieManager
import android.webkit.WebView

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle

import com.google.gson.Gson
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.LifecycleListener
import com.ralsavex.module.webview.container.delegate.WebViewClientAdapter
import com.ralsavex.module.webview.container.helper.WebLifecycleMonitor
import com.ralsavex.module.webview.container.widget.WebContainerLayout

import java.net.URLDecoder

import kotlin.properties.Delegates

/**
 * web下的cookie变化监控
 */
object WebCookieChangeDetector: WebLifecycleMonitor.LifecycleCallback {

    /**
     * Delegates.notNull throws if this is read before updateConfig has set it, so updateConfig
     * must run before any ON_CREATE reaches this object.
     */
    private var config: CookieChangeConfig by Delegates.notNull()

    /**
     * Holds one detector per layout; the entry is removed on ON_DESTROY or cleared by
     * updateConfig.
     */
    private val detectors = mutableMapOf<WebContainerLayout, Detector>()

    override fun onLifecycleEvent(layout: WebContainerLayout, event: Lifecycle.Event) {
        when(event){
            Lifecycle.Event.ON_CREATE -> {
                val detector = Detector(config.inspectingNames)
                detectors[layout] = detector
                // Registering the detector as a web view observer is what delivers
                // onHistoryUpdated to it.
                layout.addWebViewObserver(detector)
                detector.onCreate()
            }
            Lifecycle.Event.ON_START -> detectors[layout]?.onStart()
            Lifecycle.Event.ON_RESUME -> detectors[layout]?.onResume()
            Lifecycle.Event.ON_PAUSE -> detectors[layout]?.onPause()
            Lifecycle.Event.ON_STOP -> detectors[layout]?.onStop()
            Lifecycle.Event.ON_DESTROY -> {
                val detector = detectors.remove(layout)
                detector?.apply {
                    onDestroy()
                    layout.removeWebViewObserver(this)
                }
            }

            else -> Unit
        }
    }

    internal fun updateConfig(config: CookieChangeConfig){
        this.config = config
        WebLifecycleMonitor.removeCallback(this)
        // Existing detectors are unhooked without onDestroy being called. Later events for those
        // layouts find no entry and are ignored.
        detectors.forEach { (layout, detector) -> layout.removeWebViewObserver(detector) }
        detectors.clear()
        // With an empty name set the callback stays removed, which turns monitoring off.
        if (config.inspectingNames.isNotEmpty()) {
            WebLifecycleMonitor.addCallback(this)
        }
    }

    internal class Detector(private val inspectingNames: Set<String>): WebViewClientAdapter(), LifecycleListener{

        /**
         * Stays null until the first history update, so getInspectingCookies returns null and an
         * onStart before any navigation stores no snapshot.
         */
        private var url:String? = null

        private var cookies: Map<String, String>? = null

        override fun onStart() {
            cookies = getInspectingCookies()
        }

        override fun onHistoryUpdated(view: WebView?, newUrl: String?, isReload: Boolean) {
            // Reloads are skipped, so a reload neither reports changes nor replaces the snapshot.
            if (isReload) return
            // Changes are reported against the previous URL before url and the snapshot move to
            // the new page.
            if (cookies != null){ reportChanges() }
            url = newUrl
            cookies = getInspectingCookies()
        }

        override fun onPause() {
            // The snapshot is not refreshed here; the next onStart or navigation takes a new one.
            if (cookies != null){ reportChanges() }
        }

        override fun onCreate() {
            super<LifecycleListener>.onCreate()
        }

        override fun onResume() {
            super<LifecycleListener>.onResume()
        }

        override fun onStop() {
            super<LifecycleListener>.onStop()
        }

        override fun onDestroy() {
            super<LifecycleListener>.onDestroy()
        }

        /**
         * Returns null when url is null or CookieManager has no cookie for it; otherwise only the
         * inspected names are kept.
         */
        private fun getInspectingCookies() = url?.run {
            val cookie: String? = CookieManager.getInstance().getCookie(this)
            cookie?.let { parseCookieHeader(it) }?.filter { it.key in inspectingNames }
        }

        // 对比上次记录的cookie与当前cookie，有增删改时上报
        private fun reportChanges(){
            // A missing snapshot counts as empty, so every current cookie would be reported as
            // added.
            val old = cookies ?: emptyMap()
            val new = getInspectingCookies() ?: emptyMap()
            val added = mutableListOf<Record>()
            val modified = mutableListOf<Record>()
            val deleted = mutableListOf<Record>()

            for((name, value) in new){
                val decodedValue = decode(value)
                if (name !in old){
                    added.add(Record(name, decodedValue))
                }else{
                    val oldValue = old[name]
                    // Raw values are compared; the record stores the decoded new value with the
                    // raw old one.
                    if (value != oldValue) modified.add(Record(name, decodedValue, oldValue))
                }
            }

            for((name, value) in old){
                val decodedValue = decode(value)
                if (name !in new){
                    deleted.add(Record(name, decodedValue))
                }
            }

            // For example, old {a=1,b=2} and new {a=3,c=4} give added [c=4], modified [a=3, old 1]
            // and deleted [b=2], each logged as a JSON list.
            if (added.isNotEmpty() || deleted.isNotEmpty() || modified.isNotEmpty()){
                WebContainer.apmLogger.warn("WebCookieChanged", mutableMapOf<String,String>().apply {
                    put("url",url.orEmpty())
                    val gson = Gson()

                    if (added.isNotEmpty()) put("added",gson.toJson(added))
                    if (deleted.isNotEmpty()) put("deleted",gson.toJson(deleted))
                    if (modified.isNotEmpty()) put("modified",gson.toJson(modified))
                })
            }
        }

        /**
         * Turns %u followed by four hex digits into that character first (%u0041 becomes A), then
         * applies URL decoding. On any exception it returns the raw value.
         */
        private fun decode(value:String):String{
            var decodedValue = value
            try {
                //兼容四位Unicode
                val pattern = "%u([0-9a-fA-F]{4})".toRegex()
                decodedValue = pattern.replace(value) { matchResult ->
                    matchResult.groupValues[1].toInt(16).toChar().toString()
                }
                decodedValue = URLDecoder.decode(decodedValue, "UTF-8")
            } catch (e: Exception) {
                decodedValue = value
            }

            return decodedValue
        }
        /**
         * 解析 Cookie 请求头为键值映射
         *
         * @param cookieHeader Cookie 请求头字符串
         * @return 包含解析后 Cookie 键值的映射
         */
        private fun parseCookieHeader(cookieHeader: String): Map<String,String>? {
            // Reads the header in one pass. Spaces are dropped everywhere, the first '=' ends the
            // key, and later '=' characters stay in the value. For example, "a=1; b=x=y; a=2"
            // gives a="1,2" and b="x=y".
            val cookieMap = mutableMapOf<String, String>()
            val cookiePairs = StringBuilder()
            var key = ""
            var isReadingKey = true // 开始读取键

            for (char in cookieHeader) {
                when {
                    char == ' ' -> continue
                    isReadingKey && char == '=' -> {
                        // 遇到'='，切换到读取值
                        key = cookiePairs.toString()
                        cookiePairs.clear()
                        isReadingKey = false
                    }
                    !isReadingKey && char == ';' -> {
                        // 遇到';'，存储键值对，清空并切换回读取键
                        val value = cookiePairs.toString()
                        cookiePairs.clear()

                        if (cookieMap.containsKey(key)) {
                            // 如果键已存在，将值拼接为列表
                            val existingValue = cookieMap[key]
                            cookieMap[key] = "$existingValue,$value"
                        } else {
                            // 将新的键值对添加到 Map
                            cookieMap[key] = value
                        }

                        isReadingKey = true
                    }
                    else -> cookiePairs.append(char)
                }
            }

            // 处理最后一个键值对
            if (!isReadingKey) {
                val value = cookiePairs.toString()

                if (cookieMap.containsKey(key)) {
                    // 如果键已存在，将值拼接为列表
                    val existingValue = cookieMap[key]
                    cookieMap[key] = "$existingValue,$value"
                } else {
                    // 将新的键值对添加到 Map
                    cookieMap[key] = value
                }
            }

            return cookieMap
        }

        @Keep
        data class Record(val name:String,val value:String,val oldValue:String? = null)
    }


}
