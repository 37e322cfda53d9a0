/*
 * Configures Android WebViews for the container and shows the dialogs it needs when a domain is
 * blocked or the WebView fails to load. initWebView runs its steps in a fixed order: web settings,
 * removal of script interfaces, a download listener that hands URLs to an ACTION_VIEW intent, and
 * user-agent suffixes. It then starts a whitelist update and a front-end config fetch. The object
 * keeps process-wide state: the first user agent it built, a parsed Chrome version, and the last
 * recorded URLs. showDomainForbiddenDialog picks a live activity, chooses buttons by the
 * validation result, and wires the nested ClickListener classes, which close the page through
 * LegacyContainerHost, copy the link or track clicks.
 */
package com.ralsavex.module.webview.container.util

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.DownloadListener
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.dortefen.log.Logger
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.feconf.FeConfigManager
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager
import com.ralsavex.hunter.R
import com.ralsavex.module.webview.container.widget.ClickListener
import com.ralsavex.module.webview.container.widget.DialogBuilder
import com.ralsavex.module.webview.container.widget.InternalCommonDialog
import com.ralsavex.module.webview.container.widget.LegacyContainerHost

import java.util.Random

import kotlin.jvm.internal.Ref

object WebViewUtils {
    /**
     * Holds the user agent of the first WebView passed to initUserAgent; it stays null until then
     * and nothing in this object resets it.
     */
    private var userAgent: String? = null

    // Remove interfaces that system WebViews may expose to page scripts
    private fun removeJavascriptInterfaces(webView: WebView?) {
        // Any Throwable from the removal is swallowed, so a WebView implementation that rejects a
        // name does not stop the later steps of initWebView.
        try {
            if (webView != null) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_")
                webView.removeJavascriptInterface("accessibility")
                webView.removeJavascriptInterface("accessibilityTraversal")
            }
        } catch (th: Throwable) {
        }
    }

    /**
     * A null WebView gets no listener. Each download request is forwarded with all its arguments,
     * but openDownloadUrl uses only the URL and the WebView's context.
     */
    private fun bindDownloadListener(webView: WebView?) {
        if (webView != null) {
            webView.setDownloadListener(
                DownloadListener { url, userAgentHeader, contentDisposition, mimetype, contentLength ->
                    openDownloadUrl(
                        webView,
                        url,
                        userAgentHeader,
                        contentDisposition,
                        mimetype,
                        contentLength
                    )
                }
            )
        }
    }

    private fun openDownloadUrl(
        webView: WebView,
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // Any exception from parsing the URL or starting the activity, for example when no app
        // handles the URI, is printed and otherwise ignored, so the download simply does nothing.
        try {
            val context = webView.context
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings(webView: WebView?) {
        if (webView == null) {
            return
        }
        val settings: WebSettings = webView.settings ?: return

        // JavaScript and DOM storage are enabled, and media may autoplay without a user gesture.
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.cacheMode = WebContainer.cacheMode
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // File access, cross-origin access from file URLs and password saving are all switched
        // off, whatever the container config says.
        settings.allowFileAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.savePassword = false

        // From Android O on, images start disabled unless the config loads them automatically.
        // enableImageLoading switches them back on.
        settings.loadsImagesAutomatically =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O || WebContainer.loadsImagesAutomatically
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // Fixes page text at 100 percent zoom.
        settings.textZoom = 100
    }

    fun enableImageLoading(webView: WebView?, url: String?) {
        if (url != null && (url.contains(".jpg") || url.contains(".png")) && webView != null) {
            val settings = webView.settings
            if (settings != null && !settings.loadsImagesAutomatically) {
                settings.loadsImagesAutomatically = true
            }
        }
    }

    /**
     * 获取chrome版本号
     */
    fun getChromeMajorVersion(context: Context): Int? {
        return try {
            // Keeps the part before the first dot: "120.0.6099.43" gives 120, while an empty
            // version splits to [""] and toIntOrNull turns that into null.
            getChromeVersion(context).split(".")[0].toIntOrNull()
        } catch (th: Throwable) {
            th.printStackTrace()
            null
        }
    }

    /**
     * The version is cached here, but an empty string counts as not cached, so a failed parse is
     * tried again on the next call.
     */
    private var chromeVersion: String? = null

    fun getChromeVersion(context: Context): String {
        if (chromeVersion.isNullOrEmpty()) {
            try {
                // For a user agent containing "Chrome/120.0.6099.43 Mobile", the text after
                // "Chrome/" is cut at its first space, giving "120.0.6099.43". A user agent
                // without "Chrome/" stores "".
                val userAgent = WebViewHelper.getUserAgent(context)
                chromeVersion =
                    userAgent.split("Chrome/").getOrNull(1)?.split(" ")?.getOrNull(0) ?: ""
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
        // Returns "" when no version has been parsed or the lookup threw.
        return chromeVersion ?: ""
    }

    fun initUserAgent(webView: WebView?) {
        if (webView == null) {
            return
        }
        val settings: WebSettings = webView.settings ?: return
        Logger.log("WebViewUtils -> initUserAgent [before] userAgent:" + settings.userAgentString)
        // Suffixes are appended to whatever user agent the settings already hold. If the same
        // WebView is initialised twice, they are appended a second time.
        var userAgent = settings.userAgentString ?: ""
        // Each non-empty entry of userAgentSuffixes is appended after a single space, in iteration
        // order.
        WebContainer.userAgentSuffixes.forEach {
            if (!TextUtils.isEmpty(it)) {
                userAgent = "$userAgent $it"
            }
        }
        settings.userAgentString = userAgent
        // The string is read back from the settings so that the log and the cache hold the value
        // the WebView reports after the assignment.
        userAgent = settings.userAgentString ?: ""
        Logger.log("WebViewUtils -> initUserAgent [after] userAgent:$userAgent")
        // Only the first initialised WebView caches its user agent and notifies the delegate.
        // Later calls still append the suffixes to their own settings.
        if (WebViewUtils.userAgent == null) {
            WebViewUtils.userAgent = userAgent
            WebContainer.getDelegateSet().webDelegate.reportUserAgent(userAgent)
        }
    }

    fun initWebView(webView: WebView?) {
        // Content debugging is process-wide, affecting every WebView. It is only ever turned on
        // here, never off.
        if (WebContainer.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // The settings are applied before the user agent, and initUserAgent reads the settings'
        // current user agent string.
        initWebSettings(webView)

        removeJavascriptInterfaces(webView)

        bindDownloadListener(webView)

        initUserAgent(webView)

        // The whitelist update and config fetch run on every initWebView call, not once per
        // process.
        WhiteListManager.getInstance().executeUpdate()

        FeConfigManager.fetchConfig()
    }

    // Last recorded http and non-http URLs with the time they were recorded
    private var lastHttpUrl: String? = null
    private var lastHttpUrlTime: Long = 0
    private var lastNonHttpUrl: String? = null
    private var lastNonHttpUrlTime: Long = 0

    fun recordLastUrl(url: String?) {
        // The "http" prefix also matches "https". A null URL falls into the non-http branch, which
        // stores null together with a timestamp.
        if (url != null && url.startsWith("http")) {
            lastHttpUrl = url
            lastHttpUrlTime = System.currentTimeMillis()
        } else {
            lastNonHttpUrl = url
            lastNonHttpUrlTime = System.currentTimeMillis()
        }
    }

    /**
     * 显示域名禁止访问弹框
     */
    fun showDomainForbiddenDialog(
        host: LegacyContainerHost,
        webView: WebView?,
        safeUrl: String,
        validateResult: ValidateResult,
        onConfirm: (() -> Unit)? = null
    ) {
        // The ObjectRef holder is shared with CopyLinkClickListener, which reads the activity from
        // it only when the button is clicked.
        val contextRef = Ref.ObjectRef<Context>()
        contextRef.element = webView?.context
        // The WebView's own context is preferred, and the host's activity is used when that
        // context is not a FragmentActivity.
        if (contextRef.element !is FragmentActivity) {
            contextRef.element = host.getActivity2()
        }

        // A dialog needs an activity that is neither finishing nor destroyed. Otherwise the
        // message goes to the toast delegate and the page is closed without any dialog.
        if (contextRef.element !is FragmentActivity ||
            (contextRef.element as FragmentActivity).isFinishing ||
            (contextRef.element as FragmentActivity).isDestroyed
        ) {
            // No usable activity for the dialog: hand the message to the toast delegate and close the page
            WebContainer.getDelegateSet().toastDelegate.showToast(validateResult.dialog?.content ?: "暂不支持打开")
            host.closeWebPage()
            return
        }

        val context = contextRef.element as FragmentActivity
        val contentRef = Ref.ObjectRef<String>()
        // The message falls back to fixed text and is capped at 500 characters: a 600-character
        // message becomes its first 500 characters plus "...", 503 in all. The same holder feeds
        // the click tracking.
        contentRef.element = validateResult.dialog?.content ?: "暂不支持打开"
        if (contentRef.element!!.length > 500) {
            contentRef.element = contentRef.element!!.substring(0, 500) + "..."
        }

        val dialogBuilder = DialogBuilder.create<Any>()
            .setTitle(validateResult.dialog?.title ?: "安全提示")
            .setMessage(contentRef.element!!)

        // In debug builds, a random coin flip decides, ignoring the result type, whether to show
        // this layout: the negative listener runs onConfirm and the positive listener closes the
        // page.
        if (WebContainer.isDebug() && Random().nextBoolean()) {
            dialogBuilder
                .setButtonTexts(listOf(validateResult.dialog?.buttonTitle ?: "关闭页面", "继续访问(测试功能)"))
                .setNegativeListener(ConfirmClickListener(onConfirm))
                .setPositiveListener(CloseWebPageListener(host))
        } else when (validateResult.type) {
            "warn" -> {
                // For type "warn", the negative button copies safeUrl and closes the page, and the
                // positive button closes the page. Both report the message content.
                dialogBuilder.setButtonTexts(
                    listOf(
                        validateResult.dialog?.buttonTitle ?: "关闭页面",
                        "复制链接"
                    )
                )
                    .setNegativeListener(
                        CopyLinkClickListener(
                            contextRef,
                            safeUrl,
                            host,
                            contentRef
                        )
                    )
                    .setPositiveListener(CloseAuthClickListener(host, contentRef))
            }

            else -> {
                // Any other type, including null, gets a single button that closes the page.
                dialogBuilder.setButtonTexts(listOf(validateResult.dialog?.buttonTitle ?: "关闭页面"))
                    .setPositiveListener(SingleButtonCloseListener(host))
            }
        }
        val dialog = InternalCommonDialog.create(dialogBuilder)
        // The dialog cannot be cancelled, so the user must press a button to leave it.
        dialog.isCancelable = false
        dialog.show(context.supportFragmentManager, "DomainForbiddenDialog")
    }

    /**
     * Does nothing when onConfirm is null.
     */
    class ConfirmClickListener(val onConfirm: (() -> Unit)?) : ClickListener {
        override fun onClick() {
            onConfirm?.invoke()
        }
    }

    class CloseWebPageListener(val host: LegacyContainerHost) : ClickListener {
        override fun onClick() {
            host.closeWebPage()
        }
    }

    /**
     * Chooses the clipboard API by SDK level: the ClipData manager from Android Q on, and the
     * deprecated text manager below that. The page is closed and the click is tracked only after
     * the copy succeeds. An exception skips both and shows a toast using the stored activity.
     */
    class CopyLinkClickListener(
        private val contextRef: Ref.ObjectRef<Context>,
        private val safeUrl: String,
        private val host: LegacyContainerHost,
        private val contentRef: Ref.ObjectRef<String>
    ) : ClickListener {
        override fun onClick() {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val clipboard = (contextRef.element as FragmentActivity)
                        .getSystemService(Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager
                    val clip = ClipData.newPlainText("Label", safeUrl)
                    clipboard?.setPrimaryClip(clip)
                } else {
                    @Suppress("DEPRECATION")
                    val clipboard = (contextRef.element as FragmentActivity)
                        .getSystemService(Context.CLIPBOARD_SERVICE) as? android.text.ClipboardManager
                    @Suppress("DEPRECATION")
                    clipboard?.text = safeUrl
                }
                host.closeWebPage()
                BuryingPointUtils.track(
                    "webWhiteAuth",
                    "webUrlAuthCopyClick",
                    "content",
                    contentRef.element
                )
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(contextRef.element, "复制失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Closes the page first, then tracks the close click with the shown message.
     */
    class CloseAuthClickListener(val host: LegacyContainerHost, val contentRef: Ref.ObjectRef<String>) : ClickListener {
        override fun onClick() {
            host.closeWebPage()
            BuryingPointUtils.track(
                "webWhiteAuth",
                "webUrlAuthCloseClick",
                "content",
                contentRef.element
            )
        }

    }

    class SingleButtonCloseListener(val host: LegacyContainerHost) : ClickListener{
        override fun onClick() {
            host.closeWebPage()
        }
    }

    /**
     * Behaves like SingleButtonCloseListener and is used by showLoadErrorDialog for its positive
     * button.
     */
    class CancelCloseListener(val host: LegacyContainerHost) : ClickListener {
        override fun onClick() {
            host.closeWebPage()
        }
    }

    class OpenWebViewMarketListener(private val activity: FragmentActivity, val host: LegacyContainerHost) : ClickListener {
        /**
         * Opens the store page for the system WebView package in a new task. If no store handles
         * the market URI, the error is printed, and the page is closed in either case.
         */
        override fun onClick() {
            val uri = Uri.parse("market://details?id=com.google.android.webview")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            host.closeWebPage()
        }
    }

    fun showLoadErrorDialog(host: LegacyContainerHost) {
        // Returns silently when the host has no activity, so no dialog is shown and the page stays
        // open.
        if (host.getActivity2() == null) {
            return
        }
        val activity = host.getActivity2()!!
        val dialog =
            InternalCommonDialog.create(
                DialogBuilder.create<Any>().setTitle(activity.getString(R.string.webcontainer_tip))
                    .setMessage("打开失败，请升级系统webview后重试")
                    .setButtonTexts(
                        listOf(
                            activity.getString(R.string.webcontainer_cancel),
                            activity.getString(R.string.webcontainer_confirm)
                        )
                    )
                    .setPositiveListener(CancelCloseListener(host))
                    .setNegativeListener(OpenWebViewMarketListener(activity,host))
            )
        // The dialog cannot be cancelled, so the user must either close the page or open the
        // store.
        dialog.isCancelable = false
        dialog.show(activity.supportFragmentManager, "LoadWebViewErrorDialog")
    }
}
