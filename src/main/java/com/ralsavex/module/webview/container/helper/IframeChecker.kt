/*
 * Scans the iframes of pages that are not on the official host whitelist and reports any iframe
 * source that fails the whitelist check. The first URL seen by onPageStarted is kept as the
 * initial URL. On each history update, any previous scan job is cancelled and the current URL is
 * verified. If the URL fails, a coroutine loops every five seconds: it runs JavaScript in the
 * WebView to collect iframe src values and checks each one. Invalid results go to the callback,
 * and every result is logged. Cancelling the scope on ON_DESTROY stops the scans, so the checker
 * must be added as an observer of the owning lifecycle.
 */
package com.ralsavex.module.webview.container.helper

import android.graphics.Bitmap
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dortefen.log.Logger
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager
import com.ralsavex.module.webview.container.buz.whitelist.WhitelistValidator
import com.ralsavex.module.webview.container.buz.whitelist.verifystrategy.HostAndPathVerifier
import com.ralsavex.module.webview.container.delegate.WebViewClientAdapter
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The callback receives the page URL that hosts the iframe and the failed validation result. It is
 * called from a Dispatchers.Default thread, not the main thread.
 */
class IframeChecker(val invalidIframeTag: (url: String, result: ValidateResult?) -> Unit) :
    WebViewClientAdapter(), LifecycleEventObserver {

    private val coroutineScope by lazy {
        CoroutineScope(Job() + Dispatchers.Default)
    }
    private val officialHostValidator by lazy {
        WhitelistValidator(
            WebContainer.whiteListConfig?.openHostWhiteList,
            HostAndPathVerifier()
        )
    }
    /**
     * Set only once, by the first onPageStarted with a URL, and never reset afterwards.
     */
    private var initialUrl : String?= null
    /**
     * Holds the scan for the current URL, so that at most one scan loop runs per checker.
     */
    private var pageLoadJob: Job? = null

    var whiteListVO: WhiteListExtendVO? = null

    override fun onHistoryUpdated(view: WebView?, url: String?, isReload: Boolean) {
        view ?: return
        url?: return

        //每次页面更新都重置
        pageLoadJob?.cancel(message = "page load")

        // Verification and the loop run on Dispatchers.Default, while the JavaScript itself is
        // posted to the WebView's thread in collectIframeSrcs.
        pageLoadJob = coroutineScope.launch {
            // 1、基础校验
            val result = officialHostValidator.verify(url, url, null,whiteListVO)
            // 2、当前页面可信，则不进行检测了
            if (result.isValid) {
                // A trusted page gets no iframe scanning until the next history update.
                return@launch
            }

            // The loop runs until it is cancelled, which can happen at delay or while waiting for
            // the JavaScript result. The first scan happens five seconds after the update.
            for (i in 0 until Int.MAX_VALUE) {
                /**
                 * 页面打开后，延迟后进行 js 扫描，扫完一次之后，又延迟，循环往复进行
                 */
                delay(timeMillis = 5000L)
                val iframeUrls = collectIframeSrcs(view)
                if (iframeUrls.isNullOrEmpty()) {
                    // A page with no iframes or an unparsable result is simply retried on the next
                    // cycle.
                    continue
                }
                iframeUrls.forEach {
                    // Every cycle checks all current sources again, so an iframe that stays
                    // invalid is reported every five seconds.
                    val result = WhiteListManager.getInstance().isUrlSafeToLoad(url, it, null,initialUrl, whiteListVO)
                    if (!result.isValid) {
                        invalidIframeTag.invoke(url, result)
                    }

                    ///////////////////
                    // 上报信息
                    ///////////////////
                    WebContainer.apmLogger.infoParams(
                        "iframeSrcCheckResult",
                        "initialUrl",
                        initialUrl.orEmpty(),
                        "currentUrl",
                        url.orEmpty(),
                        "targetUrl",
                        it,
                        "isValid",
                        if (result.isValid) "1" else "0"
                    )
                }
            }
        }
    }

    /**
     * 提取 iframe 标签的 url 地址
     */
    private suspend fun collectIframeSrcs(wv: WebView): List<String>? =
        suspendCancellableCoroutine { cont ->
            val js = """
        (function(){
            var iframes = document.getElementsByTagName('iframe');
            if (iframes.length) {
            var data = new Array();
              [].forEach.call(iframes, function(el) {
                if (el && el.src) {
                  data.push(el.src);
                }
              });
            }
            iframes = null;
            return JSON.stringify(data);
        })();
    """.trimIndent()

            // evaluateJavascript is called from the UI thread through post, and the coroutine
            // stays suspended until JsResultCallback resumes it.
            wv.post {
                wv.evaluateJavascript(js,
                    JsResultCallback(cont, wv))
            }
        }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Later page starts, including navigations, leave the first URL in place.
        if (initialUrl.isNullOrEmpty()){
            initialUrl = url
        }
    }

    private class JsResultCallback(
        private val cont: CancellableContinuation<List<String>?>,
        private val view: WebView
    ) : ValueCallback<String> {
        override fun onReceiveValue(json: String?) {
            val iframes: List<String>? = parseResult(json)
            cont.resume(iframes)
        }

        private fun parseResult(json: String?): List<String>? {
            if (json.isNullOrEmpty() || json == "null") return null

            val cleaned =
                if (json.length > 1 && json.first() == '"' && json.last() == '"') json.substring(
                    1,
                    json.length - 1
                )
                else json

            val jsonStr = cleaned.replace("\\\"", "\"")

            // A parse failure is logged and treated the same as having no iframes.
            return try {
                Gson().fromJson(jsonStr, StringListTypeToken().type)
            } catch (e: Exception) {
                Logger.d("iframes json parse fail e:${e.message} json:$jsonStr")
                WebContainer.apmLogger.infoParams(
                    "iframeSrcCheckJsonException",
                    "url",
                    view.url.orEmpty(),
                    "message",
                    e.message.orEmpty(),
                    "json",
                    jsonStr
                )
                null
            }
        }

        /**
         * Subclassing keeps the List<String> element type available to Gson at runtime.
         */
        private class StringListTypeToken : TypeToken<List<String>>()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // After this, later history updates launch into a cancelled scope, so no new scans start.
        if (event == Lifecycle.Event.ON_DESTROY){
            coroutineScope.cancel("WebView destroyed")
        }

    }
}
