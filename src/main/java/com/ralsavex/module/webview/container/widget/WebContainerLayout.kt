/*
 * Hosts a WebView inside an inflated container layout along with title bars, a progress bar, a
 * skeleton view and a JS bridge, and exposes them to web pages through the JsContainer contract.
 * attachHost must run first: it stores the host, binds the views and calls setupWebView.
 * setupWebView builds the WebView and bridge once, and on every call rewires the client wrappers
 * and moves the lifecycle observers to the host fragment's lifecycle. Fragment lifecycle events
 * arrive in onStateChanged, which drives the per-event methods that update lifecycleState, notify
 * the bridge and pause or resume the WebView. The public load methods all go through
 * permissionCheckAndInterceptUrl, which prepares the URL and loads it on the main thread. If the
 * render process goes away, the WebView is either rebuilt or an error widget is shown.
 */
package com.ralsavex.module.webview.container.widget

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.annotation.RestrictTo
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import androidx.webkit.WebViewRenderProcess
import androidx.webkit.WebViewRenderProcessClient
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.dortefen.log.Logger
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.ApiCallbackProtocolVersion
import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam
import com.ralsavex.module.webview.container.buz.bridge.InterfaceCallbackState
import com.ralsavex.module.webview.container.buz.bridge.JsBridgeRegistry
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsContainer
import com.ralsavex.module.webview.container.buz.bridge.protocol.WebHost
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO
import com.ralsavex.module.webview.container.delegate.WebChromeChain
import com.ralsavex.module.webview.container.delegate.WebContainerDelegate
import com.ralsavex.module.webview.container.delegate.WebViewClientAdapter
import com.ralsavex.module.webview.container.helper.IframeChecker
import com.ralsavex.module.webview.container.helper.LoadSucceedChecker
import com.ralsavex.module.webview.container.helper.WebContainerChromeClient
import com.ralsavex.module.webview.container.helper.WebContainerViewClient
import com.ralsavex.module.webview.container.helper.WebFileChooseHelper
import com.ralsavex.module.webview.container.helper.WebLifecycleMonitor
import com.ralsavex.module.webview.container.res.R
import com.ralsavex.module.webview.container.util.BuryingPointUtils
import com.ralsavex.module.webview.container.util.JsonUtils
import com.ralsavex.module.webview.container.util.UrlUtils
import com.ralsavex.module.webview.container.util.WebHistoryNavigator
import com.ralsavex.module.webview.container.util.WebViewUtils
import com.ralsavex.module.zzwebresource.ability.skeleton.widget.SkeletonView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.net.URL
import java.util.UUID
import kotlin.LazyThreadSafetyMode

/**
 * Observes the host fragment's lifecycle itself. The visible flag combines the view's shown state,
 * window attachment and the last lifecycle event, and only changes to that flag reach the bridge.
 */
class WebContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedConstraintLayout(context, attrs, defStyleAttr), JsContainer, LifecycleEventObserver {

    /**
     * 是否已经分发过ON_CREATE
     */
    private var created: Boolean = false

    /**
     * 权限检查任务
     */
    private var loadJob: Job? = null


    /**
     * 对外宿主
     */
    var host: LegacyContainerHost? = null
        private set

    /**
     * Created by setupWebView only while attachedHost is false, either from the factory or as a
     * NestedScrollWebView. recreateWebView replaces it and onDestroy destroys it.
     */
    private var webView: WebView? = null
    /**
     * Both bound title bars stay null when WebContainer hides title bars, so later calls on them
     * do nothing.
     */
    private var titleBar: WebTitleBar? = null
    private var innerTitleBar: WebInnerTitleBar? = null
    private var outerTitleBar: TitleBarControl? = null
    private var skeletonView: SkeletonView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Rebuilt together with the WebView whenever setupWebView runs with attachedHost false, so its
     * URL and arguments must be read before such a rebuild.
     */
    internal var jsBridge: JsBridgeRegistry? = null
        private set
    /**
     * Random for each instance and computed once under a lock; containerId returns the same value.
     */
    val uniqueId: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        UUID.randomUUID().toString()
    }
    /**
     * Kept so that recreateWebView can build the replacement WebView with the same factory.
     */
    private var webViewFactory: ViewFactory<WebView>? = null
    /**
     * Holds the strings passed to addMark; because it is a set, a repeated mark is stored only
     * once.
     */
    private val marks by lazy {
        mutableSetOf<String>()
    }
    /**
     * The first non-empty URL reported by onPageStarted, captured by webViewObserver.
     */
    private var initialUrl: String? = null
    /**
     * The host fragment's lifecycle that this layout and both checkers observe. It is remembered
     * so setupWebView and onDestroy can unregister them from it later.
     */
    private var lifecycle: Lifecycle? = null
    /**
     * When true, going back in web history leaves the close buttons hidden instead of showing
     * them.
     */
    private var needHiddenCloseBtn = false

    /**
     * Receives activity results and permission results before the bridge does.
     */
    internal val webFileChooseHelper: WebFileChooseHelper by lazy {
        WebFileChooseHelper(this)
    }

    /**
     * The same client wrappers are installed on every WebView this layout builds, so registered
     * observers and delegates survive a WebView rebuild.
     */
    private val webChromeClientWrapper by lazy {
        WebContainerChromeClient(this)
    }
    private val webViewClientWrapper by lazy {
        WebContainerViewClient(this)
    }
    /**
     * Copies whiteListExtendVO only on first access, which is the first setupWebView call; a later
     * setWhiteListExtendVO does not reach this checker. Whenever the checker invokes its callback,
     * a toast is shown.
     */
    private val iframeChecker by lazy {
        val checker = IframeChecker { _, _ ->
            WebContainer.getDelegateSet().toastDelegate
                .showToast("当前加载的页面不是您预期的网址，请返回或关闭后重新打开你预期的网址")
        }
        checker.whiteListVO = this.whiteListExtendVO
        checker
    }

    private val loadSucceedChecker by lazy {
        LoadSucceedChecker(this)
    }

    private var whiteListExtendVO: WhiteListExtendVO? = null

    /**
     * True only after setupWebView finished without throwing inside attachHost. While it is true,
     * another attachHost rewires clients and lifecycle but keeps the same WebView, views and
     * bridge.
     */
    var attachedHost = false
        private set


    /**
     * One-shot observer: it records each started URL until the first non-empty one, then
     * unregisters itself, so initialUrl keeps that first page. Because setupWebView adds it again
     * on every call, a rebuilt WebView records its first page again.
     */
    private val webViewObserver = object : WebViewClientAdapter() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            this@WebContainerLayout.initialUrl = url
            if (this@WebContainerLayout.initialUrl.isNullOrEmpty()) {
                return
            }
            webViewClientWrapper.removeObserver(this)
        }

    }


    /**
     * 进度条是否可以显示，由外部[setProgressEnable]控制，
     * 如果为false，则[setProgressVisible]方法设置的可见性不生效
     */
    private var progressEnabled = true

    /**
     * 可否滑动返回，默认可以
     */
    private var canSlideBack = true

    /**
     * 记录容器创建时间
     */
    override val initializeStartTime = System.currentTimeMillis()

    /**
     * 当前是否可见：已显示、已attach且处于ON_RESUME，变化时通知JsBridge
     */
    private var visible: Boolean = false
        set(value) {
            // Dispatching only on a real change keeps the bridge from seeing repeats; for example,
            // two updateVisibility calls while resumed and shown produce a single true event.
            if (field == value) {
                return
            }
            field = value
            jsBridge?.dispatchVisibleChanged(value)
        }


    /**
     * Inflating into this view adds the child views that attachHost and setupWebView later look up
     * by id; the focus flags let the layout itself take focus.
     */
    init {
        val layoutId = R.layout.webcontainer_layout_container
        LayoutInflater.from(context).inflate(layoutId, this)

        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * Registered in setupWebView only when the WebView feature check passes; neither of its
     * callbacks takes any action.
     */
    private val webViewRenderProcessClient by lazy {
        object : WebViewRenderProcessClient() {
            override fun onRenderProcessUnresponsive(view: WebView, renderer: WebViewRenderProcess?) {
            }

            override fun onRenderProcessResponsive(view: WebView, renderer: WebViewRenderProcess?) {
            }
        }
    }

    /**
     * The last event applied by onCreate through onDestroy. It starts as ON_ANY, so the layout
     * counts as not visible until the first ON_RESUME.
     */
    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    var lifecycleState: Lifecycle.Event = Lifecycle.Event.ON_ANY
        private set

    override val containerId: String get() = this.uniqueId

    override val isVisible: Boolean get() = visible

    /**
     * Being visible needs three conditions at once: isShown, attached to a window, and
     * lifecycleState equal to ON_RESUME. Losing any one of them turns a visible layout invisible,
     * and all three are needed to turn it visible again. It is called on attach, detach,
     * visibility changes, onResume and onPause.
     */
    private fun updateVisibility() {
        if (visible) {
            // 从显示转隐藏的状态
            if (!isShown || lifecycleState != Lifecycle.Event.ON_RESUME || !isAttachedToWindow) {
                visible = false
            }
            return
        }
        // 从隐藏转显示的状态
        if (isShown && lifecycleState == Lifecycle.Event.ON_RESUME && isAttachedToWindow) {
            visible = true
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateVisibility()
        // Visibility is updated before the attach event is dispatched, so the bridge receives the
        // visible change first.
        jsBridge?.dispatchAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        updateVisibility()
        jsBridge?.dispatchDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateVisibility()
    }

    /**
     * When title bars are hidden globally, both bars are hidden and dropped without any listeners.
     * Otherwise both get the shared back and close handlers, and the inner bar starts hidden.
     */
    private fun bindTitleBars() {
        titleBar = findViewById(R.id.titlebar)
        innerTitleBar = findViewById(R.id.inner_titlebar)

        if (WebContainer.isTitleBarHidden()) {
            titleBar?.setVisible(false)
            innerTitleBar?.setVisible(false)
            titleBar = null
            innerTitleBar = null
            return
        }

        val backClick = onBackClickListener
        titleBar?.addBackListener(backClick)
        innerTitleBar?.addBackListener(backClick)

        val closeClick = onCloseClickListener
        titleBar?.addCloseListener(closeClick)
        innerTitleBar?.addCloseListener(closeClick)

        innerTitleBar?.setVisible(false)
    }

    /**
     * Called from attachHost and recreateWebView. With attachedHost false it builds a WebView,
     * adds it to webview_container, enables image loading and creates a new JsBridgeRegistry; with
     * attachedHost true it keeps all of these. Every call sets the delegates on the client
     * wrappers, registers the checkers and webViewObserver, and moves this layout and both
     * checkers from the previous lifecycle to the current host fragment's lifecycle.
     */
    private fun setupWebView(
        factory: ViewFactory<WebView>?,
        webViewClient: WebContainerDelegate?,
        webChromeClient: WebChromeChain?,
    ) {
        webViewFactory = factory
        if (!attachedHost) {
            webView = factory?.create(context) ?: NestedScrollWebView(context)
            // Setting the render process client is guarded by a feature check, and any throwable
            // from it is swallowed so that WebView setup continues.
            try {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_VIEW_RENDERER_CLIENT_BASIC_USAGE)) {
                    WebViewCompat.setWebViewRenderProcessClient(
                        webView!!,
                        webViewRenderProcessClient
                    )
                }
            } catch (e: Throwable) {
            }
        }
        webViewClientWrapper.setDelegate(webViewClient)
        webChromeClientWrapper.delegate = webChromeClient

        webViewClientWrapper.addObserver(iframeChecker)
        webViewClientWrapper.addObserver(loadSucceedChecker)

        // The layout params fill the container. The long-click handler asks the bridge and falls
        // back to false, so the click is not consumed when there is no bridge or the bridge
        // declines.
        webView?.apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setWebChromeClient(this@WebContainerLayout.webChromeClientWrapper)
            setWebViewClient(this@WebContainerLayout.webViewClientWrapper)
            setOnLongClickListener {
                jsBridge?.dispatchToAbility(this@WebContainerLayout.webView!!) ?: false
            }
        }


        if (!attachedHost) {

            findViewById<FrameLayout>(R.id.webview_container)!!.addView(webView)

            WebViewUtils.enableImageLoading(webView, null)
        }

        if (!attachedHost) {
            val bridgeFactory = JsBridgeRegistry.bridgeFactory
            val bridges = bridgeFactory.createBridges(this.context, this)
            this.jsBridge = JsBridgeRegistry(this, bridges)
        }

        // Unregistering from the old lifecycle first keeps a repeated attach from leaving this
        // layout on two lifecycles. A lifecycle that is already past CREATED replays earlier
        // events to a newly added observer, which is why onCreate guards against a second run.
        // With no fragment, lifecycle becomes null and no events arrive.
        lifecycle?.apply {
            removeObserver(this@WebContainerLayout)
            removeObserver(iframeChecker)
            removeObserver(loadSucceedChecker)
        }

        val fragment = host?.getFragment()
        lifecycle = fragment?.lifecycle
        lifecycle?.apply {
            addObserver(this@WebContainerLayout)
            addObserver(iframeChecker)
            addObserver(loadSucceedChecker)
        }
        webViewClientWrapper.addObserver(webViewObserver)

    }

    /**
     * 绑定Activity上下文
     */
    private fun bindActivityContext() {
        // Only a MutableContextWrapper can have its base swapped to the host activity; any other
        // context, or a host with no activity, leaves the context unchanged. The comparison avoids
        // setting an identical base again.
        val host = this.host ?: return
        val activity = host.getActivity2() ?: return
        val currentContext = context as? MutableContextWrapper ?: return
        if (currentContext.baseContext != activity) {
            currentContext.baseContext = activity
        }
    }

    /**
     * Each read builds a new listener that forwards to onBackClick, or to onCloseClick for the
     * close listener below.
     */
    private val onBackClickListener: View.OnClickListener
        get() = View.OnClickListener { view -> onBackClick(view) }

    private val onCloseClickListener: View.OnClickListener
        get() = View.OnClickListener { view -> onCloseClick(view) }

    fun setNeedHiddenCloseBtn(hidden: Boolean) {
        needHiddenCloseBtn = hidden
    }

    /**
     * 绑定标题栏
     */
    fun setOuterTitleBar(titleBar: TitleBarControl?) {
        // With title bars hidden globally, the outer bar is neither stored nor wired, so
        // getOuterTitleBar stays null.
        if (WebContainer.isTitleBarHidden()) {
            return
        }

        this.outerTitleBar = titleBar
        outerTitleBar?.apply {
            setBackClickListener(onBackClickListener)
            setCloseClickListener(onCloseClickListener)
        }
    }

    fun getOuterTitleBar(): TitleBarControl? {
        return outerTitleBar
    }

    fun getTitleBar(): WebTitleBar? {
        return titleBar
    }

    fun getInnerTitleBar(): WebInnerTitleBar? {
        return innerTitleBar
    }

    fun getProgressBar(): ProgressBar? {
        return progressBar
    }

    fun getSkeletonView(): SkeletonView? {
        return skeletonView
    }

    fun getInitialUrlForDebug(): String? {
        return initialUrl
    }

    fun setProgress(progress: Int) {
        progressBar?.progress = progress
    }

    /**
     * 是否开启进度条功能
     */
    fun setProgressEnable(enable: Boolean) {
        // Disabling also hides the bar at once, and while disabled, setProgressVisible(true) still
        // results in GONE.
        progressEnabled = enable
        if (!enable) {
            setProgressVisible(false)
        }
    }

    /**
     * 设置进度条的可见性
     */
    fun setProgressVisible(visible: Boolean) {
        progressBar?.visibility = if (visible && progressEnabled) VISIBLE else GONE
    }

    /**
     * 设置WebView背景色
     */
    fun setWebViewBackgroundColor(@ColorInt color: Int) {
        webView?.setBackgroundColor(color)
    }

    /**
     * 设置白名单限制的域名内容
     */
    fun setWhiteListExtendVO(whiteListExtendVO: WhiteListExtendVO?) {
        this.whiteListExtendVO = whiteListExtendVO
    }

    fun getWhiteListExtendVO(): WhiteListExtendVO? {
        return whiteListExtendVO
    }

    /**
     * Back first tries handleBackPress, which covers a pending load, the bridge and web history;
     * the page closes only when none of these consumes the press.
     */
    private val onBackClick: (view: View) -> Unit = { view ->
        AutoTrackClick.autoTrackOnClick(view)
        if (!handleBackPress()) {
            close()
        }
    }

    /**
     * Close goes through the bridge first, so the page can intercept it.
     */
    private val onCloseClick: (view: View) -> Unit = { view ->
        AutoTrackClick.autoTrackOnClick(view)
        closeIfNotHandled()
    }

    /**
     * The cast is unchecked, so the caller must ask for the type that the factory or the default
     * actually creates.
     */
    fun <T : WebView> getTypeWebView(): T {
        @Suppress("UNCHECKED_CAST")
        return webView as T
    }

    fun getWebView(): WebView? {
        return this.webView
    }

    /**
     * Writes initializeStartTime, taken when this layout was constructed, into a window global and
     * logs it to the page console. Failures are reported, not thrown.
     */
    fun injectWebViewInitTimestamp() {
        try {
            val methodName =
                "window._ZZ_WEBVIEW_CREATE_TIME_=$initializeStartTime;console.log('客户端注入WebView初始化时间：', window._ZZ_WEBVIEW_CREATE_TIME_);"
            val url = "javascript:$methodName"
            Logger.debug("WV-WebContainerLayout -> #injectWebViewInitTimestamp# $url")
            webView?.evaluateJavascript(url) { }
        } catch (throwable: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException("injectWebViewInitTimestamp error", throwable)
        }
    }

    /**
     * The file chooser receives the result before the bridge, and both always receive it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        webFileChooseHelper.onActivityResult(requestCode, resultCode, data)
        jsBridge?.dispatchActivityResult(requestCode, resultCode, data)
    }

    fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        webFileChooseHelper.onRequestPermissionsResult(
            requestCode, permissions, grantResults
        )
        jsBridge?.dispatchRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun callSuccessWithParam(invokeName: String?, param: IJSMethodParam?) {
        super.callSuccessWithParam(invokeName, param)
    }

    override fun callSuccess(invokeName: String?) {
        super.callSuccess(invokeName)
    }

    /**
     * Builds a call to the named page function with the state code and the JSON parameters as two
     * quoted strings. For example, invokeName cb with state code 1 and params {"a":1} evaluates
     * javascript:cb('1','{"a":1}'). When the protocol is not version one, every backslash in the
     * JSON is doubled, so that JS string unescaping hands back the original JSON text. Errors are
     * reported rather than thrown.
     */
    override fun callback(
        invokeName: String?, state: InterfaceCallbackState, ijsMethodParam: IJSMethodParam?
    ) {
        // Without a name there is no function to call, so nothing is evaluated.
        if (invokeName == null) {
            Logger.v("WV-WebContainerLayout -> #invokeJsMethod# invokeName is null")
            return
        }
        val paramMap = ijsMethodParam?.publicParamsToMap()
        try {
            val param = if (ApiCallbackProtocolVersion.isNotVersionOne(ijsMethodParam)) {
                JsonUtils.toJson(paramMap).replace("\\", "\\\\")
            } else {
                JsonUtils.toJson(paramMap)
            }
            val value = "${invokeName}('${state.getStateCode()}','$param')"
            val methodName = "javascript:$value"
            Logger.debug("WV-WebContainerLayout -> #invokeJsMethod# $methodName")
            webView?.evaluateJavascript(methodName) { }
        } catch (throwable: Throwable) {
            WebContainer.getDelegateSet().exceptionDelegate.reportException("invokeJsMethod error", throwable)
        }
    }

    override fun hasAbilityMethod(abilityMethodName: String): Boolean {
        return jsBridge?.hasAbilityMethod(abilityMethodName) ?: false
    }

    /**
     * Returns the live mark set itself, typed as read-only.
     */
    override val markSet: Set<String>
        get() = marks

    override fun addMark(mark: String) {
        this.marks.add(mark)
    }

    override val jsContainerHost: WebHost?
        get() = host

    /**
     * Gives an empty string, not null, when there is no WebView; the user agent and original URL
     * below follow the same rule.
     */
    override val url: String
        get() = webView?.url ?: ""

    override fun getUserAgent(): String {
        return webView?.settings?.userAgentString ?: ""
    }

    fun getOriginalUrl(): String {
        return webView?.originalUrl ?: ""
    }

    override val view: View?
        get() = webView

    override val viewParent: ViewParent?
        get() = parent

    /**
     * Deprecated at ERROR level, so Kotlin callers cannot compile against it.
     */
    @Deprecated("请使用JsContainerHost#setSwipeCloseEnabled方法", ReplaceWith("setSwipeCloseEnabled"), DeprecationLevel.ERROR)
    fun getCanSlideBack(): Boolean {
        return canSlideBack
    }

    fun addWebViewObserver(observer: WebViewClientAdapter) {
        webViewClientWrapper.addObserver(observer)
    }

    fun removeWebViewObserver(observer: WebViewClientAdapter) {
        webViewClientWrapper.removeObserver(observer)
    }

    /**
     * May run more than once. The first successful run binds the progress bar, skeleton and title
     * bars and creates the WebView and bridge; later runs only rebind the activity context,
     * clients and lifecycle. In debug builds a failure is rethrown. Otherwise the failure is
     * reported and tracked, attachedHost stays false, and the host page is closed when
     * fromConstant is true and the context is a FragmentActivity. Returns whether setup completed.
     */
    fun attachHost(
        host: LegacyContainerHost,
        params: Bundle? = null,
        webViewFactory: ViewFactory<WebView>? = null,
        delegate: WebContainerDelegate? = null,
        chain: WebChromeChain? = null,
        fromConstant: Boolean = true,
    ): Boolean {
        // The host is stored before the try block, so it stays set even when setup fails.
        this.host = host
        try {
            bindActivityContext()

            if (!attachedHost) {
                progressBar = findViewById(R.id.progress)
                skeletonView = findViewById(R.id.skeleton)
                bindTitleBars()
            }

            setupWebView(webViewFactory, delegate, chain)
            attachedHost = true
        } catch (throwable: Throwable) {
            attachedHost = false
            if (WebContainer.isDebug()) {
                throw throwable
            } else {
                WebContainer.getDelegateSet().exceptionDelegate
                    .reportException("WebContainer_WV-WebContainerLayout", throwable)
                BuryingPointUtils.track(
                    "webContainer",
                    "attachHostException",
                    "type",
                    throwable::class.java.name,
                    "exception",
                    throwable.toString()
                )
                if (context is FragmentActivity && fromConstant) {
                    host.closeWebPage()
                }
                return false
            }
        }
        return true
    }

    /**
     * Consumes back only when the WebView has history. In that case navigation goes to
     * WebHistoryNavigator, and the close buttons on all three bars are shown unless
     * needHiddenCloseBtn is set. host must be set here; any throwable ends in false.
     */
    fun goBackInWebView(): Boolean {
        try {
            webView?.let {
                if (it.canGoBack()) {
                    WebHistoryNavigator.goBackOrClose(host!!, webView!!)
                    titleBar?.setCloseBtnVisible(!needHiddenCloseBtn)
                    innerTitleBar?.setCloseBtnVisible(!needHiddenCloseBtn)
                    outerTitleBar?.setCloseVisible(!needHiddenCloseBtn)
                    return true
                }
            }

        } catch (throwable: Throwable) {

        }
        return false
    }

    /**
     * The order matters. A running load job is cancelled and consumes the back press; then the
     * bridge may intercept; only after that does web history go back. Returns false when none of
     * these applies, and onBackClick then closes the page.
     */
    fun handleBackPress(): Boolean {
        if (loadJob?.isActive == true) {
            loadJob?.cancel()
            loadJob = null
            return true
        }
        // JS回调优先返回
        if (jsBridge?.dispatchBackMayBeIntercept() == true) {
            return true
        }
        return goBackInWebView()
    }

    fun close() {
        host?.closeWebPage()
    }

    /**
     * JsBridge未拦截关闭时关闭页面
     */
    fun closeIfNotHandled() {
        if (jsBridge?.dispatchCloseMayBeIntercept() == true) {
            return
        }

        close()
    }

    /**
     * 加载URL地址的方法
     *
     * @param urlParam 带加载的网页地址
     */
    fun loadUrl(urlParam: String?) {
        // Uses the default preparation of timestamp, URL validation and skeleton, then loads the
        // prepared URL.
        permissionCheckAndInterceptUrl(urlParam, "0") { url ->
            getWebView()?.let { NBSWebLoadInstrument.loadUrl(it, url) }
        }
    }

    /**
     * 加载URL地址的方法
     *
     * @param urlParam 带加载的网页地址
     */
    fun loadUrl(urlParam: String?, headers: Map<String, String>?) {
        // Null headers become an empty map.
        permissionCheckAndInterceptUrl(urlParam, "4") { url ->
            getWebView()?.let { NBSWebLoadInstrument.loadUrl(it, url, headers ?: emptyMap()) }
        }
    }

    fun loadUrlNoChangeUrl(urlParam: String?, additionalHttpHeaders: Map<String, String>?) {
        permissionCheckAndInterceptUrl(urlParam, "2", validateUrl = true) { url ->
            getWebView()?.let {
                NBSWebLoadInstrument.loadUrl(it, url, additionalHttpHeaders ?: LinkedHashMap())
            }
        }
    }

    /**
     * 原生参数调用H5的方法
     *
     * @param urlParam   URL
     * @param extraParam 参数
     */
    fun bindArguments(urlParam: String?, extraParam: Bundle?) {
        // Skips the timestamp, and the block ignores the prepared URL, so the bridge receives the
        // caller's urlParam unchanged and nothing is loaded.
        permissionCheckAndInterceptUrl(
            urlParam, "7", withTimestamp = false, extraParams = extraParam
        ) {
            jsBridge?.bindArguments(urlParam, extraParam)
        }
    }

    fun bindArgumentsLoadUrl(urlParam: String?, extraParam: Bundle?) {
        bindArgumentsLoadUrl(urlParam, extraParam, true)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun bindArgumentsLoadUrl(urlParam: String?, extraParam: Bundle?, withTimestamp: Boolean) {
        // The bridge is bound with the original urlParam, while the WebView loads the prepared
        // URL. With withTimestamp true, that URL may carry an extra tt parameter the bridge never
        // sees.
        permissionCheckAndInterceptUrl(
            urlParam, "6", withTimestamp = withTimestamp, extraParams = extraParam
        ) { url ->
            jsBridge?.bindArguments(urlParam, extraParam)
            getWebView()?.let { NBSWebLoadInstrument.loadUrl(it, url) }
        }
    }

    fun loadDataWithBaseURL(
        baseUrl: String?,
        data: String?,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) {
        // baseUrl is the URL that gets prepared, so it receives the timestamp, validation and
        // skeleton; null data loads as an empty string.
        permissionCheckAndInterceptUrl(
            baseUrl,
            "3"
        ) { url ->
            getWebView()?.let {
                NBSWebLoadInstrument.loadDataWithBaseURL(
                    it, url, data ?: "", mimeType, encoding, historyUrl
                )
            }
        }
    }

    fun bindArgumentsLoadDataWithBaseURLNoCookie(
        baseUrl: String?,
        extraParam: Bundle?,
        data: String?,
        mimeType: String?,
        encoding: String?
    ) {
        // No skeleton on this path. The prepared base URL also serves as the history URL, and the
        // arguments are bound with the raw baseUrl.
        permissionCheckAndInterceptUrl(
            baseUrl,
            "5",
            withSkeleton = false,
            extraParams = extraParam
        ) { url ->
            jsBridge?.bindArguments(baseUrl, extraParam)
            getWebView()?.let {
                NBSWebLoadInstrument.loadDataWithBaseURL(
                    it, url, data ?: "", mimeType, encoding, url
                )
            }
        }
    }

    /**
     * 调用H5的js方法
     */
    fun callJsMethod(invokeName: String?, invokeState: InterfaceCallbackState) {
        // Calls the named page function with only the state and no parameters.
        callback(invokeName, invokeState, null)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun onCreate() {
        // The created guard makes replayed or repeated ON_CREATE events run only once per layout.
        if (created) {
            return
        }
        created = true
        lifecycleState = Lifecycle.Event.ON_CREATE
        WebLifecycleMonitor.dispatchEvent(this, Lifecycle.Event.ON_CREATE)
        jsBridge?.onCreate()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun onStart() {
        lifecycleState = Lifecycle.Event.ON_START
        WebLifecycleMonitor.dispatchEvent(this, Lifecycle.Event.ON_START)
        jsBridge?.onStart()
        // shouldAppManageLifecycle chooses the pairing. When it is true, the WebView resumes in
        // onStart and pauses in onStop; otherwise it resumes in onResume and pauses in onPause.
        // Each mode therefore uses exactly one pair.
        if (WebContainer.shouldAppManageLifecycle()) {
            webView?.onResume()
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun onResume() {
        lifecycleState = Lifecycle.Event.ON_RESUME
        WebLifecycleMonitor.dispatchEvent(this, Lifecycle.Event.ON_RESUME)
        jsBridge?.onResume()
        if (!WebContainer.shouldAppManageLifecycle()) {
            webView?.onResume()
        }
        // With lifecycleState now ON_RESUME, this can turn visible to true if the view is also
        // shown and attached.
        updateVisibility()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun onPause() {
        lifecycleState = Lifecycle.Event.ON_PAUSE
        WebLifecycleMonitor.dispatchEvent(this, Lifecycle.Event.ON_PAUSE)
        jsBridge?.onPause()
        if (!WebContainer.shouldAppManageLifecycle()) {
            webView?.onPause()
        }
        // ON_PAUSE turns a visible layout invisible before any stop arrives.
        updateVisibility()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun onStop() {
        lifecycleState = Lifecycle.Event.ON_STOP
        WebLifecycleMonitor.dispatchEvent(this, Lifecycle.Event.ON_STOP)
        jsBridge?.onStop()
        if (WebContainer.shouldAppManageLifecycle()) {
            webView?.onPause()
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun onDestroy() {
        lifecycleState = Lifecycle.Event.ON_DESTROY
        WebLifecycleMonitor.dispatchEvent(this, Lifecycle.Event.ON_DESTROY)
        // Observers are removed first, so no later lifecycle events reach this layout. The WebView
        // then stops, loads about:blank, pauses and is destroyed in that order. After that the
        // pending load job is cancelled and the checkers are removed from the client wrapper.
        with(lifecycle) {
            this?.removeObserver(this@WebContainerLayout)
            this?.removeObserver(iframeChecker)
            this?.removeObserver(loadSucceedChecker)
        }
        jsBridge?.onDestroy()
        webView?.apply {
            stopLoading()
            NBSWebLoadInstrument.loadUrl(
                this, "about:blank"
            )
            onPause()
            destroyDrawingCache()
            destroy()
        }
        loadJob?.cancel()
        loadJob = null
        // 反注册错误回调接口
        webViewClientWrapper.removeObserver(iframeChecker)
        webViewClientWrapper.removeObserver(loadSucceedChecker)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun checkLoadSucceed() {
        loadSucceedChecker.checkCurrentPage()
    }

    /**
     * Returns without loading when there is no host or WebView, or when the host fragment is
     * detached or not added; a null fragment passes both checks. Otherwise it launches on the main
     * dispatcher and stores the job in loadJob, replacing any earlier reference, so
     * handleBackPress and onDestroy can cancel it. A null url becomes an empty string.
     */
    private fun permissionCheckAndInterceptUrl(
        url: String?,
        loadType: String,
        validateUrl: Boolean = true,
        withSkeleton: Boolean = true,
        withTimestamp: Boolean = true,
        extraParams: Bundle? = null,
        block: (url: String) -> Unit
    ) {
        val host = host ?: return
        webView ?: return
        // 如果Fragment已经分离或者未添加，则不加载
        if (host.getFragment()?.isDetached == true) {
            return
        }
        if (host.getFragment()?.isAdded == false) {
            return
        }

        loadJob = GlobalScope.launch(Dispatchers.Main) {
            var targetUrl = url.orEmpty()
            if (withTimestamp) {
                // Uri.parse gives a null host for an empty or relative URL. The domain check then
                // gets an empty string, and the timestamp is appended.
                targetUrl = appendTimestampIfNeeded(Uri.parse(targetUrl).host.orEmpty(), targetUrl)
            }
            if (validateUrl) {
                checkUrlValid(targetUrl)
            }
            if (withSkeleton) {
                showSkeleton(targetUrl)
            }
            block(targetUrl)
        }
    }

    /**
     * 为URL追加tt时间戳参数，列表中的域名及其子域名除外
     */
    internal fun appendTimestampIfNeeded(domain: String, url: String): String {
        // A domain is exempt when it equals a listed entry or ends with a dot followed by that
        // entry. Subdomains therefore match, while a name that merely ends with the same letters
        // does not. Any other domain, including an empty one, gets tt set to the current time in
        // milliseconds.
        val excludedDomains = arrayOf("vmall.com", "huawei.com", "alipay.com")
        for (excluded in excludedDomains) {
            if (domain == excluded || domain.endsWith(".$excluded")) {
                return url
            }
        }
        val timestamp = System.currentTimeMillis().toString()
        return UrlUtils.appendParams(url, mapOf("tt" to timestamp))
    }

    /**
     * 校验URL格式，不合法时上报
     */
    internal fun checkUrlValid(url: String?) {
        try {
            // The URL constructor rejects a missing or unknown protocol, and toURI rejects
            // characters not allowed in a URI. Either failure is only tracked, and the load still
            // goes ahead.
            URL(url).toURI()
        } catch (e: Exception) {
            BuryingPointUtils.track("ZHUANZHUANM", "loadUrlInvalid", "url", url.orEmpty(), "errorMsg", e.message.orEmpty())
        }
    }

    @TargetApi(26)
    fun onRenderProcessGone(
        webView: WebView?, detail: RenderProcessGoneDetail?, recreate: Boolean
    ) {
        // Tracks the bridge URL and, when detail is present, whether the renderer crashed and its
        // priority at exit; a missing detail is recorded as the text null.
        BuryingPointUtils.track(
            "webContainer",
            "onRenderProcessGone",
            "url",
            jsBridge?.getUrl().orEmpty(),
            "didCrash",
            detail?.didCrash()?.toString() ?: "null",
            "rendererPriorityAtExit",
            detail?.rendererPriorityAtExit()?.toString() ?: "null"
        )
        // recreate为true时重建WebView并重新加载，否则弹出提示
        if (recreate) {
            webView?.let { recreateWebView(it) }
            return
        }
        webView?.let { showRenderProcessGoneDialog(it) }
    }

    /**
     * Removes the dead view from its parent and destroys it. It reads the URL and arguments from
     * the current bridge before setupWebView replaces the bridge, then clears attachedHost so a
     * new WebView and bridge are built. On success it reloads through bindArgumentsLoadUrl, which
     * adds a timestamp. On failure it tracks the error and shows a toast, leaving attachedHost
     * false.
     */
    private fun recreateWebView(webView: WebView) {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
        val url = jsBridge?.getUrl()
        val extraParam = jsBridge?.getArguments()
        attachedHost = false
        try {
            setupWebView(
                webViewFactory,
                webViewClientWrapper.getDelegate(),
                webChromeClientWrapper.delegate
            )
            attachedHost = true
            bindArgumentsLoadUrl(url, extraParam)
        } catch (throwable: Throwable) {
            BuryingPointUtils.track(
                "webContainer",
                "onRenderProcessGoneReloadError",
                "type",
                throwable::class.java.name,
                "exception",
                throwable.toString()
            )
            WebContainer.getDelegateSet().toastDelegate.showToast("重新加载失败，请稍后重试!")
        }
    }

    /**
     * 弹出渲染进程退出的提示
     */
    private fun showRenderProcessGoneDialog(webView: WebView) {
        // The error widget is part of the inflated layout. Reload rebuilds the WebView and
        // dismisses the widget; close does nothing.
        val errorWidgetView = findViewById<WebViewErrorWidget>(R.id.error_widget)!!
        errorWidgetView.setErrorMessage("很抱歉，加载当前页面遇到问题，可能无法正常显示。这通常是临时性的。请尝试点击下方的“重新加载页面”按钮。如果问题持续出现，请关闭当前页面后重新进入。")
        errorWidgetView.setCallback(object : WebViewErrorWidget.ErrorCallback {
            override fun onReload() {
                recreateWebView(webView)
                errorWidgetView.dismiss()
            }

            override fun onClose() {

            }
        })
        // Prefers the view tree's lifecycle owner, then the fragment's view lifecycle owner.
        // whenStarted delays showing the widget until that owner is at least STARTED; without any
        // owner it shows at once.
        val lifecycleOwner: LifecycleOwner? =
            findViewTreeLifecycleOwner() ?: host?.getFragment()?.viewLifecycleOwner
        if (lifecycleOwner != null) {
            lifecycleOwner.lifecycleScope.launch {
                lifecycleOwner.whenStarted {
                    errorWidgetView.show()
                }
            }
        } else {
            errorWidgetView.show()
        }
    }

    /**
     * Returns null when there is no skeleton view; the callback only logs the result.
     */
    internal fun showSkeleton(url: String?): Unit? {
        return skeletonView?.loadSkeleton(url) { result ->
            Logger.debug("骨架屏展示结果：" + if (result) "成功" else "失败")
        }
    }

    fun hideSkeleton(): Unit? {
        return skeletonView?.hide()
    }

    /**
     * Maps fragment events to the per-event methods; ON_ANY and any other event are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    companion object
}
