/*
 * Checks whether a WebView page rendered anything after it loads, and asks the host to showError
 * when it did not. Both onPageFinished and checkCurrentPage pass a url and a view to
 * checkWhiteScreen. That method starts at most one coroutine at a time on the main thread. The
 * coroutine reads a delay from a meta tag through JavaScript, waits that many seconds, checks for
 * a marker element, and logs both steps. The nested callbacks resume the suspended continuations
 * so the two script calls can be awaited, the job field stops checks from overlapping, and
 * ON_DESTROY cancels the scope.
 */
package com.ralsavex.module.webview.container.helper

import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.feconf.PrerenderAware
import com.ralsavex.module.webview.container.delegate.WebViewClientAdapter
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LoadSucceedChecker(private val webContainerLayout: WebContainerLayout) : WebViewClientAdapter(),
    LifecycleEventObserver {

    /**
     * Holds the running check. While it is non-null, later calls to checkWhiteScreen return early.
     */
    private var job: Job? = null
    /**
     * Read once at construction, so a later change to WebContainer.isLoadSucceedCheckEnabled does
     * not affect this instance.
     */
    private val checkEnabled: Boolean
    /**
     * Uses the main dispatcher because WebView calls must run on the UI thread. SupervisorJob
     * keeps one failed check from cancelling the whole scope.
     */
    private val coroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    init {
        checkEnabled = WebContainer.isLoadSucceedCheckEnabled
    }

    /**
     * 使用协程去检查-上报白屏状态
     */
    private fun checkWhiteScreen(url: String, view: WebView) {
        if (!checkEnabled) return
        job?.let { /*忽略多次耗时请求*/
            return
        }
        val host = webContainerLayout.host ?: return
        if (host is PrerenderAware) return  //忽略预渲染container
        if (url != webContainerLayout.url) return  //防止兜底白屏检查时，页面已跳转
        job = coroutineScope.launch {
            if (!this.isActive) return@launch
            // Null when the script threw or the meta content has no white-screen-delay= entry, and
            // a page without the meta falls into the second case.
            val delaySeconds = fetchRequireNativeDelay(view) ?: run {
                /*兜底-数据缺失*/
                return@launch
            }
            WebContainer.apmLogger.infoParams(
                "whiteScreenCheck", *arrayOf(
                    "requireNativeCheck", "1",
                    "url", url, "originUrl", view.originalUrl ?: "",
                    "delay", delaySeconds,
                )
            )
            // The value counts seconds, so "3" waits 3000 ms. Values such as "0", "-1" or "3s" end
            // the check after the first log.
            val delaySecondsInt = delaySeconds.toLongOrNull() ?: return@launch
            if (delaySecondsInt <= 0) return@launch

            delay(delaySecondsInt * 1000) /*等待页面渲染*/
            if (!this.isActive) return@launch
            val tagOk = checkTagPresence(view) ?: run {
                /*兜底-数据缺失*/
                return@launch
            }
            // A missing marker element means the page is treated as blank.
            if (!tagOk) {
                /*上报白屏*/
                webContainerLayout.host?.showError()
            }
            WebContainer.apmLogger.infoParams(
                "whiteScreenCheck", *arrayOf(
                    "requireNativeCheck", "1",
                    "url", url, "originUrl", view.originalUrl ?: "",
                    "whiteScreen", if (tagOk) "0" else "1"
                )
            )
        }.apply {
            // Clearing the job on completion, including cancellation, lets the next onPageFinished
            // or checkCurrentPage start a new check.
            invokeOnCompletion {
                this@LoadSucceedChecker.job = null
            }
        }
    }

    /**
     * 执行-js运行是否白屏检查
     */
    private suspend fun checkTagPresence(view: WebView): Boolean? {
        // Suspends until BooleanJsCallback resumes it. If evaluateJavascript throws, it resumes
        // with null, so the caller stops without logging.
        return suspendCancellableCoroutine { cont: CancellableContinuation<Boolean?> ->
            try {
                view.evaluateJavascript(
                    "(function(){\n    var div = document.getElementById('zz-white-screen-check-tag');\n    return div ? 1 : 0;\n})();",
                    BooleanJsCallback(cont)
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                if (cont.isActive) cont.resume(null)
            }
        }
    }

    /**
     * [获取]native原生白屏检查时间
     */
    private suspend fun fetchRequireNativeDelay(view: WebView): String? {
        // Uses the same bridge as checkTagPresence, but DelayJsCallback resumes it with the parsed
        // delay string.
        return suspendCancellableCoroutine { cont: CancellableContinuation<String?> ->
            try {
                view.evaluateJavascript(
                    "(function(){\n    var meta = document.querySelector('meta[name=\"zz-require-native-check\"]');\n    var metaContent = meta ? meta.getAttribute('content') : '';\n    return metaContent;\n})();",
                    DelayJsCallback(cont)
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                if (cont.isActive) cont.resume(null)
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (!checkEnabled) return
        view ?: return /*view必须有*/
        url ?: return /*url必须有*/
        checkWhiteScreen(url, view)
    }

    fun checkCurrentPage() {
        if (!checkEnabled) return
        // Takes both the WebView and the url from the layout, so the redirect guard in
        // checkWhiteScreen always passes for a manual check.
        val webView = webContainerLayout.getWebView() ?: return /*需要用暴露的*/
        val url = webContainerLayout.url ?: return /*需要用暴露的*/
        checkWhiteScreen(url, webView)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (!checkEnabled) return
        // Cancelling the scope stops any check waiting in delay or on a script result, and the
        // isActive tests in the callbacks then skip resuming.
        if (event == Lifecycle.Event.ON_DESTROY) {
            coroutineScope.cancel("WebView destroyed")
        }
    }

    class DelayJsCallback(private val cont: CancellableContinuation<String?>) :
        ValueCallback<String> {

        override fun onReceiveValue(value: String) {
            parseDelay(value)
        }

        /**
         *     // "white-screen-delay=300"
         */
        private fun parseDelay(result: String) {
            // evaluateJavascript delivers the result JSON-encoded, so the outer quotes are
            // stripped and escaped quotes restored. For example, "\"a=1,white-screen-delay=3\""
            // becomes a=1,white-screen-delay=3.
            val content = result.let { if (it.length > 1 && it[0] == '\"' && it[it.length - 1] == '\"') it.substring(1, it.length - 1) else it }.replace("\\\"", "\"")
            var targetValue: String? = null
            // Only the first comma-separated entry with this prefix counts. A bare
            // white-screen-delay= yields an empty string, which later fails toLongOrNull.
            content.split(",").firstOrNull { it.startsWith("white-screen-delay=") }?.let {
                targetValue = it.split("=").getOrNull(1)
            }
            if (cont.isActive) cont.resume(targetValue)
        }

    }

    class BooleanJsCallback(private val cont: CancellableContinuation<Boolean?>) :
        ValueCallback<String> {

        override fun onReceiveValue(value: String?) {
            onJsResult(value)
        }

        private fun onJsResult(s: String?) {
            // The script returns the number 1 or 0, which arrives as the text "1" or "0". Any
            // other value, including null, counts as a missing tag, so this callback never resumes
            // with null.
            if (cont.isActive) cont.resume(s == "1")
        }
    }

}
