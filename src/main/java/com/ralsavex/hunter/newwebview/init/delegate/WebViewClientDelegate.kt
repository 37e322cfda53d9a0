/*
 * Handles the WebView page lifecycle for a container fragment: it tracks load failures, answers
 * certificate errors, serves requests from the offline resource cache and reroutes every
 * navigation through its own URL-rewriting load path. onReceivedError sets loadFailed, and
 * onPageFinished later reads it to choose the placeholder state and to notify the fragment, so
 * both rely on setFragment having been called first. A certificate the user accepts or rejects in
 * the dialog is remembered in one of two lists for the life of this delegate, so the same
 * certificate is not asked about again. Any exception in these callbacks is reported rather than
 * thrown into the WebView.
 */
package com.ralsavex.hunter.newwebview.init.delegate

import android.annotation.TargetApi
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.dortefen.log.Logger
import com.ralsavex.hunter.R
import com.ralsavex.hunter.newwebview.page.WebContainerFragment
import com.ralsavex.hunter.pagestate.FragmentViewModels
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.module.webview.container.buz.cookie.WebCookieManager
import com.ralsavex.module.webview.container.delegate.WebContainerDelegate
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.page.data.WebViewCommonViewModel
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import com.ralsavex.zpm.ClientLogReporter
import f.j.e.d.report.impl.ReporterHolder
import app.offline.config.WebResourceManager
import app.util2.UtilsRegistry
import app.webview.url.WebViewUrlModifyUtils
import app.lib.uikit.toast.CustomToast
import java.util.Locale

/**
 * 负责 webview 生命周期管理
 */
open class WebViewClientDelegate : WebContainerDelegate() {
    /**
     * Certificates are matched by their toString() text, so two certificates with the same text
     * are treated as one.
     */
    private val allowedCertificates: MutableList<String> = ArrayList()
    private val deniedCertificates: MutableList<String> = ArrayList()

    /**
     * 是否显示网页加载失败页面
     */
    private var loadFailed = false

    /**
     * Nothing shown reads or writes this flag.
     */
    private var pendingFirstLoad = true
    /**
     * Set only through setFragment; while it is null, placeholder updates and the finish callback
     * are skipped.
     */
    private var fragment: WebContainerFragment? = null
    /**
     * Runs once loading ends, whether or not onReceivedError fired first, so loadFailed decides
     * what the user sees.
     */
    override fun onPageFinished(layout: WebContainerLayout, url: String?) {
        val host = layout.host
        // The title is copied only if the fragment has a router view model.
        FragmentViewModels.getViewModelProvider(host?.getFragment())?.get(WebViewRouterViewModel::class.java)
            ?.let { syncTitle(it, layout) }
        // The console is injected only in offline mode, and only while the preference is on; the
        // preference defaults to on.
        if (UrlConfig.isOfflineMode &&
            UtilsRegistry.preferences.getBoolean("web_dev_console_enabled", true)) {
            // 注入 eruda 调试控制台
            layout.getWebView()?.evaluateJavascript("(function(){if(document.head&&!window.__eruda_script){window.__eruda_script=document.createElement('script');window.__eruda_script.src=\"https://cdn.example/common/open/js/2.4.1-eruda.min.js\";document.head.prepend(window.__eruda_script);window.__eruda_script.onload=window.__eruda_script.onreadystatechange=function(){if(eruda)eruda.init()}}}());"
            ) { }
        }

        //control placeholderLayout visibility.
        fragment?.placeHolderLayout?.apply {
            // A failure recorded earlier in this load shows the error state, and otherwise the
            // page content is shown.
            setState(if (loadFailed) IPlaceHolderLayout.State.ERROR else IPlaceHolderLayout.State.SUCCESS)
        }

        // Passes the failure flag on, so the fragment sees the same result as the placeholder.
        fragment?.onPageLoadFinished(url, loadFailed)
    }


    companion object {}

    override fun onReceivedError(
        layout: WebContainerLayout,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // If the current URL cannot be read, the marker "error" lets the failure still count.
        val url = try {layout.url} catch (e : Throwable) {"error"}
        try {layout.getOriginalUrl()} catch (e : Throwable) {}
        try {
            // Only errors for the page being shown mark the load failed. For example, a failed
            // image at another URL returns here, while a failure of layout.url itself goes on.
            if (url != "error" && url != failingUrl) return
            Uri.parse(failingUrl).host
            if (fragment != null && fragment!!.placeHolderLayout != null) {
                fragment!!.placeHolderLayout!!.setState(IPlaceHolderLayout.State.ERROR)
            }
            // Stays true until setLoadFailed resets it; nothing in this class clears it.
            loadFailed = true
        } catch (e: Throwable) {
            ReporterHolder.reporter.reportError("ZZWebViewClientDelegate", e)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedResourceError(
        layout: WebContainerLayout,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        if (error != null) {
            // Resource errors share the main-frame path, so the URL comparison above filters out
            // sub-resources.
            onReceivedError(layout, error.errorCode, error.description?.toString(), request?.url.toString())
        } else {
            // With no error object, Int.MIN_VALUE and a null description are passed, so the
            // failure is still handled by URL alone.
            onReceivedError(layout, Int.MIN_VALUE, null, request?.url.toString())
        }
    }

    override fun onReceivedSslError(
        layout: WebContainerLayout, handler: SslErrorHandler?,
        error: SslError?
    ) {
        // Without both a handler and an error, no decision is made for the request.
        if (handler == null) {
            return
        }
        if (error == null) {
            return
        }
        try {
            if (UrlConfig.isOfflineMode) {
                Logger.warn(
                    "证书验证有错误，请检查请求:type=%s url=%s certificate=%s",
                    error.primaryError, error.url, error.certificate
                )
                handler.proceed()
                if (error.primaryError != SslError.SSL_UNTRUSTED) {
                    CustomToast.makeTypedToast(layout.context, "HTTPS证书验证错误:" + error.primaryError + " " + error.certificate, 3).show()
                }
                return
            }
            // A certificate decided earlier is answered at once, without showing the dialog again.
            if (allowedCertificates.contains(error.certificate.toString())) {
                handler.proceed()
            } else if (deniedCertificates.contains(error.certificate.toString())) {
                handler.cancel()
            } else {
                //显示弹框
                DialogBuilder.create()
                    .setTag("titleContentLeftAndRightTwoBtnType")
                    .setConfig(DialogParams<Any?>()
                        .setTitleSpanned(buildSslErrorMessage(error))
                        .setItems(
                            arrayOf(
                                "继续访问",
                                "取消"
                            )
                        )
                    )
                    .setSettings(
                        DialogLayoutConfig().setCancelable(false).setCloseOnBack(false)
                            .setGravity(0)
                    )
                    .setCallbacks(object : DialogCallbacks<Any?>() {
                        // Event 1001 remembers the certificate as allowed and proceeds, and event
                        // 1002 remembers it as denied and cancels. Any other event code changes
                        // nothing.
                        override fun onEvent(dialogEvent: DialogEvent) {
                            when (dialogEvent.code) {
                                1001 -> {
                                    allowedCertificates.add(error.certificate.toString())
                                    handler.proceed()
                                }
                                1002 -> {
                                    deniedCertificates.add(error.certificate.toString())
                                    handler.cancel()
                                }
                            }
                        }
                    })
                    .show(
                        layout.host?.getActivity2()?.supportFragmentManager
                    )
            }
        } catch (e: Throwable) {
            ReporterHolder.reporter.reportError("ZZWebViewClientDelegate", e)
        }
    }

    /**
     * Maps the primary error to a message, adds a confirmation question, and colors the whole
     * text. For example, SSL_IDMISMATCH gives the domain-mismatch text followed by ", 确定继续访问吗？".
     */
    private fun buildSslErrorMessage(error: SslError): Spanned {
        var msg: String? = null
        when (error.primaryError) {
            SslError.SSL_NOTYETVALID -> msg = "该证书暂不可用"
            SslError.SSL_EXPIRED -> msg = "该证书不可用"
            SslError.SSL_IDMISMATCH -> msg = "访问的链接与该证书域名不一致"
            SslError.SSL_UNTRUSTED -> msg = "该证书由不被信任的授权中心颁发"
            SslError.SSL_DATE_INVALID -> msg = "该证书已过期"
            SslError.SSL_INVALID -> msg = "证书验证出现错误"
            else -> {
                msg = "未知的证书错误"
            }
        }
        // msg is non-null here because every branch of the when assigns it.
        msg += ", 确定继续访问吗？"
        val spanned = SpannableString(msg)
        spanned.setSpan(
            ForegroundColorSpan(
                UtilsRegistry.APP.getColor(R.color.a1a)
            ), 0, msg.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spanned
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(
        layout: WebContainerLayout,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Lets the offline resource cache answer the request. Returning null on failure makes the
        // WebView load from the network as usual.
        return try {
            WebResourceManager.getCacheManager().interceptor.interceptRequest(
                layout.getWebView(), request
            )
        } catch (e: Throwable) {
            ReporterHolder.reporter.reportError("ZZWebViewClientDelegate", e)
            null
        }
    }

    override fun shouldInterceptUrl(layout: WebContainerLayout, url: String?): WebResourceResponse? {
        return try {
            // Same cache lookup as above, keyed by the URL string alone.
            WebResourceManager.getCacheManager().interceptor.interceptUrl(layout.getWebView(), url)
        } catch (e: Throwable) {
            ReporterHolder.reporter.reportError("ZZWebViewClientDelegate", e)
            null
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideRequest(layout: WebContainerLayout, request: WebResourceRequest?): Boolean {
        // A null request returns false, so the WebView handles it itself.
        request ?: return false
        return shouldOverrideUrl(layout, request.url.toString())
    }

    /**
     * Returns true on every path, including errors, so the WebView never follows a link itself;
     * the page is loaded through layout.loadUrl, or not at all.
     */
    override fun shouldOverrideUrl(layout: WebContainerLayout, url: String?): Boolean {
        // A null or empty URL is consumed without loading anything.
        url ?: return true
        return try {
            var targetUrl: String = url
            val model: WebViewCommonViewModel? = FragmentViewModels.getViewModelProvider(layout.host?.getFragment())
                ?.get(WebViewCommonViewModel::class.java)
            if (targetUrl.isEmpty()) {
                return true
            }
            // The contains check stops the parameters from being appended a second time when an
            // already-tagged URL comes back through here.
            if (WebViewUrlModifyUtils.shouldModifyUrl(targetUrl) && !targetUrl.contains("webview=zzn")) {
                val appendedUrl = UtilsRegistry.URI.appendParamPairs(
                    targetUrl,
                    "webview", "zzn"
                )
                // If there is no view model, the session id is sent as an empty string.
                targetUrl = UtilsRegistry.URI.appendParamPairs(appendedUrl, "tt", model?.sessionId ?: "")
            }

            //先同步cookie，再加载页面
            WebCookieManager.getInstance().syncCookies(
                UtilsRegistry.APP.context,
                targetUrl,
                Uri.parse(targetUrl)
            )
            // Plain HTTP URLs are reported but still loaded.
            if (targetUrl.isNotEmpty() && targetUrl.lowercase(Locale.getDefault()).startsWith("http://")
            ) {
                // 帮忙埋点告诉我们
                ClientLogReporter.reportWithPairs(
                    "ZHUANZHUANM",
                    "FINDHTTPURL",
                    "url",
                    targetUrl
                )
            }

            // Sends the URL being left as the Referer, because a self-issued load would not add
            // one.
            layout.loadUrl(targetUrl, hashMapOf("Referer" to layout.url))
            true
        } catch (e: Throwable) {
            ReporterHolder.reporter.reportError("ZZWebViewClientDelegate", e)
            true
        }
    }

    /**
     * Copies the page's HTML title to the title bar only when the route asks for it and the title
     * is non-empty, so a blank title never replaces an existing one.
     */
    private fun syncTitle(model: WebViewRouterViewModel, layout: WebContainerLayout) {
        if (!model.useHtmlTitle) {
            return
        }
        val title = layout.getWebView()?.title
        if (title.isNullOrEmpty()) {
            return
        }
        layout.getTitleBar()?.setTitle(title)
    }

    /**
     * Must be called before loading starts so that error and finish callbacks can reach the
     * fragment's placeholder.
     */
    fun setFragment(fragment: WebContainerFragment) {
        this.fragment = fragment
    }

    /**
     * Lets the owner clear the failure flag, for example before a reload, since only
     * onReceivedError ever sets it.
     */
    fun setLoadFailed(loadFailed: Boolean) {
        this.loadFailed = loadFailed
    }
}
