/*
 * Checks a URL against the whitelist while faking progress, then loads it or routes it through the
 * forbidden-domain dialog. Validation runs in the caller's coroutine, and a child coroutine
 * animates the progress bar until both checks finish. The load step is a single closure. It runs
 * at once for allowed URLs and is passed to the dialog as its listener for rejected ones.
 */
package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.offline.config.WebResourceManager
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.cookie.WebCookieManager
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager
import com.ralsavex.module.webview.container.util.BuryingPointUtils
import com.ralsavex.module.webview.container.util.LocalUrlJumper
import com.ralsavex.module.webview.container.util.WebViewUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * <p>
 *     权限, URL 跳转, 等校验, 埋点, 等
 * </p>
 */
internal suspend fun CoroutineScope.permissionCheckAndInterceptUrl(layout: WebContainerLayout, url: String?,
                                                                   showSkeleton: Boolean, nonNullHost: LegacyContainerHost,
                                                                   methodType: String, nonNullWebView: WebView,
                                                                   onNext: (String) -> Unit, setCookie: Boolean,
                                                                   appendUrl: Boolean) {
    // A null URL becomes an empty string, so parsing, reporting and recording never see null.
    var realUrl = url ?: ""
    var uri = Uri.parse(realUrl)
    WebResourceManager.getCacheManager().reportOfflineIntercept(realUrl)
    //记录最后一次浏览的url
    WebViewUtils.recordLastUrl(realUrl)
    if (showSkeleton) {
        layout.showSkeleton(realUrl)
    }
    // Nine steps, 100 ms apart, move the bar from 10 to 90. For example, i=0 gives 10 and i=8
    // gives 90. The bar never reaches 100 here.
    val progressAnimFlow = launch {
        for (i in 0..8) {
            delay(100)
            layout.setProgressVisible(true)
            layout.setProgress((i + 1) * 10)
        }
    }
    // Cancellation during the whitelist check yields null, which ends the function below without
    // loading.
    val validateResult: ValidateResult? = try {
        WhiteListManager.getInstance().isUrlSafeToLoad(layout.url, realUrl, uri, layout.getInitialUrlForDebug(), layout.getWhiteListExtendVO())
    } catch (e: CancellationException) {
        null
    }
    // Any failure of the query check counts as valid, so the timestamp and delegate steps still
    // run.
    val validateQueryResult = try {
        WhiteListManager.getInstance().validateQueryParamUrl(realUrl).isValid
    } catch (e: Exception) {
        true
    }
    // The animation stops and the bar hides whether or not loading goes ahead.
    progressAnimFlow.cancel()
    layout.setProgressVisible(false)
    // Also stops if the scope was cancelled after validation.
    if (null == validateResult || !this.isActive) {
        return
    }
    // A null fragment passes both checks. A present fragment must be added and not detached.
    if (nonNullHost.getFragment()?.isDetached != true && nonNullHost.getFragment()?.isAdded != false) {
        val callback = {
            val context: Context = if (layout.context is FragmentActivity) {
                // Prefers the layout's own context when it is a FragmentActivity, otherwise the
                // host activity, falling back to the layout context.
                layout.context
            } else {
                nonNullHost.getActivity2() ?: layout.context
            }
            if (realUrl.startsWith("chrome://")) {
                //埋点
                BuryingPointUtils.track("ZHUANZHUANM", "webViewLoadUrl", "url",
                        realUrl, "andr_method", methodType)
                onNext(realUrl)
            } else if (LocalUrlJumper.handleLocalUrl(context, realUrl, layout.url)) {
                // 已在本地处理, 不再继续加载
            } else {
                if (setCookie) {
                    WebCookieManager.getInstance().syncCookies(layout.context, realUrl, uri)
                }
                if (appendUrl && validateQueryResult) {
                    // The timestamp is appended before the delegate resolves the URL, so the delegate sees
                    // the rebuilt URL.
                    realUrl = layout.appendTimestampIfNeeded(uri.host ?: "", realUrl)
                    // The reassigned realUrl is what the tracking, checkUrlValid and onNext calls
                    // below receive.
                    realUrl = WebContainer.getDelegateSet().webDelegate.resolveUrl(nonNullHost, realUrl)
                }
                //埋点
                BuryingPointUtils.track("ZHUANZHUANM", "webViewLoadUrl", "url", realUrl, "andr_method", methodType)
                // Runs on the final rewritten URL, just before handing it to onNext.
                layout.checkUrlValid(realUrl)
                onNext(realUrl)
            }
            Unit
        }
        if (validateResult.isValid) {
            callback()
        } else {
            //埋点
            BuryingPointUtils.track("web", "loadUrlForbidden", "url",
                    realUrl, "originUrl", layout.url, "method", methodType, "type", validateResult.type.orEmpty())
            // This code never calls the closure itself for a rejected URL. Loading continues only
            // if the dialog invokes this listener.
            val listener = { callback() }
            WebViewUtils.showDomainForbiddenDialog(nonNullHost, nonNullWebView, realUrl, validateResult, listener)
        }
    }
}
