/*
 * Hosts a web page inside a fragment. onCreate sets up the close callback and view models.
 * onCreateView builds or reuses a WebContainerLayout, starts data preloading for the routed URL,
 * and chains the client delegate through the whitelist, optional screenshot and callback handlers.
 * onViewCreated then waits for the first global layout before loading the page. The route URL and
 * optional form body always come from the fragment-scoped WebViewRouterViewModel. A placeholder
 * tracks load state: setStyle moves it to LOADING, setTitle back to SUCCESS, and a tap reloads the
 * URL.
 */
package com.ralsavex.hunter.newwebview.page

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.dortefen.log.Logger
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.hunter.event.LoginSuccessEvent
import com.ralsavex.hunter.newwebview.ability.app.function.ScreenCaptureProtectionAbility
import com.ralsavex.hunter.newwebview.init.delegate.WebViewClientDelegate
import com.ralsavex.hunter.newwebview.init.delegate.ZZWebChromeClientDelegate
import com.ralsavex.hunter.newwebview.preload.PreloadConfigHolder
import com.ralsavex.hunter.newwebview.preload.WebDataPreloadManager
import com.ralsavex.hunter.newwebview.preload.WebPreloadedConfig
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout
import com.ralsavex.hunter.support.ui.placeholder.PlaceHolderAttacher
import com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt
import com.ralsavex.module.warningdialog.WarningDialogManager
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.container.widget.WebViewContainerHost
import com.ralsavex.module.webview.page.data.WebViewClientViewModel
import com.ralsavex.module.webview.page.data.WebViewCommonViewModel
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel
import com.ralsavex.module.webview.prerender.PrerenderRecord
import com.ralsavex.module.webview.prerender.WebPrerender
import com.ralsavex.module.webview.screenshot.ScreenShotManager
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderVo
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description: WebView 容器 Fragment
 *
 *
 * 作为 WebView 页面的入口，通过组合多个 Delegate 和 Controller 来实现各项功能。
 *
 * @see WebViewClientDelegate
 *
 * @see ZZWebChromeClientDelegate
 *
 * @see WhitelistVerifyStrategyController
 *
 * @see WebScreenShotController
 *
 * @see WebViewCallbackDelegate
 */
@NBSInstrumented
open class WebContainerFragment : BaseFragment(), WebViewContainerHost, OnPlaceHolderStateClickListener {

    /**
     * 预渲染记录
     */
    private var prerender: PrerenderRecord? = null

    /**
     * WebView 容器布局
     */
    @JvmField
    protected var webContainer: WebContainerLayout? = null

    /**
     * 页面关闭回调
     */
    @JvmField
    protected var fragmentHost: PageCloser? = null

    /**
     * 加载失败时的占位图
     */
    @JvmField
    var placeHolderLayout: LottiePlaceHolderLayout? = null

    /**
     * 容器绑定宿主的结果，为 true 时才初始化占位图并加载页面
     */
    private var hostAttached = false

    /**
     * 白名单验证策略
     */
    private var whitelistController: WhitelistVerifyStrategyController? = null

    /**
     * 截屏处理
     */
    private var screenShotController: WebScreenShotController? = null

    /**
     * 页面预拉取管理器
     */
    private var preloadController: WebDataPreloadManager? = null

    /**
     * WebView 回调处理
     */
    private var callbackDelegate: WebViewCallbackDelegate? = null

    /**
     * WebView 的业务 VM
     */
    @JvmField
    protected var clientViewModel: WebViewClientViewModel? = null

    /**
     * 延迟任务队列，在 [onAttach] 时执行
     */
    private val pendingTasks: MutableList<Runnable> = ArrayList()

    /**
     * 是否允许手势返回
     */
    private var swipeBackEnabled = true

    /**
     * 初始化页面关闭回调
     *
     *
     * 如果已经手动设置了 [fragmentHost]，则不再使用默认实现
     */
    private fun initFragmentHost() {
        // Every PatchProxy call in this class passes its own method id with changeQuickRedirect.
        // When the result reports isSupported, the replacement has already run, so the body below
        // is skipped and the replacement's result is returned where the method has one.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 14416, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        // Only fills in the default when nothing was set, so a PageCloser given to setFragmentHost
        // before onCreate is kept. onDetach sets the field back to null, after which closeWebPage
        // does nothing.
        if (fragmentHost == null) {
            fragmentHost = FragmentHostImpl(this)
        }
    }

    /**
     * 对路由 URL 发起数据预拉取
     */
    private fun preloadRouteUrl() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 14410, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        // preloadController is created in onCreateView just before this method is called, so an
        // earlier call returns here without preloading.
        if (preloadController == null) return
        try {
            // Reads the URL from the fragment-scoped router view model. Any exception from the
            // lookup or the preload is printed and swallowed, so view creation continues.
            val url = ViewModelProvider(getFragment()).get(WebViewRouterViewModel::class.java).url
            if (url != null) {
                preloadController!!.preloadForUrl(url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化依赖的 VM
     */
    private fun initViewModels() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 14430, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        // Binds the router view model and then creates the common and client view models in the
        // fragment's store. The later ViewModelProvider lookups in onCreateView, onStateClick and
        // the layout listeners get these same instances.
        WebViewRouterViewModel.bindFragment(getFragment())
        ViewModelProvider(getFragment()).get(WebViewCommonViewModel::class.java)
        ViewModelProvider(getFragment()).get(WebViewClientViewModel::class.java)
    }

    /**
     * 判断url是否是隐私协议类页面
     *
     * [ZZPrivacyPolicyExt]
     */
    private fun isPrivacyUrl(url: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(url), this, changeQuickRedirect, false, 14438, arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType!!)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The five policy URLs are checked in order, and the first host-and-path match returns
        // true. Scheme, query and fragment are ignored, so a policy page opened with an extra
        // query parameter still counts as a privacy URL.
        val privacyUrls = arrayOf(
            ZZPrivacyPolicyExt.policyUrl, ZZPrivacyPolicyExt.agreementUrl, ZZPrivacyPolicyExt.serviceUrl, ZZPrivacyPolicyExt.disclaimerUrl,
            ZZPrivacyPolicyExt.privacyUrl
        )
        for (i in 0..4) {
            if (isSameHostAndPath(privacyUrls[i], url)) return true
        }
        return false
    }

    /**
     * 判断两个url的host和path是否相等
     */
    private fun isSameHostAndPath(urlA: String, urlB: String): Boolean {
        // Uses null as receiver and true as the static flag, unlike the instance methods of this
        // class.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(
                urlA,
                urlB
            ), null, changeQuickRedirect, true, 14443, arrayOf<Class<*>>(String::class.java, String::class.java), Boolean::class.javaPrimitiveType!!
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Two URLs with host h and path /p but schemes http and https compare as equal. The same
        // host with paths /p and /p/ does not. If both host values are null, they compare equal
        // under Kotlin ==.
        val uriA = Uri.parse(urlA)
        val uriB = Uri.parse(urlB)
        return uriA.host == uriB.host && uriA.path == uriB.path
    }

    /**
     * 初始化占位图
     */
    private fun initPlaceHolder() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 14413, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return

        // When the container has no WebView, placeHolderLayout stays null, and later placeholder
        // calls made through ?. do nothing.
        webContainer?.getWebView()?.let { webView ->
            placeHolderLayout = LottiePlaceHolderLayout(webView.context)
            val lottiePlaceHolderVo = LottiePlaceHolderVo()
            lottiePlaceHolderVo.emptyText = "加载失败，点击重试"
            placeHolderLayout!!.setLottiePlaceHolderVo(lottiePlaceHolderVo)
            placeHolderLayout!!.setPlaceHolderBackgroundColor(Color.WHITE)

            // Passes this fragment as the click listener, so taps on the placeholder arrive in
            // onStateClick.
            PlaceHolderAttacher.attachPlaceHolder(webView, placeHolderLayout!!, this)
        }
    }

    /**
     * 获取 Activity
     */
    override fun getActivity2(): FragmentActivity? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            14426,
            arrayOfNulls<Class<*>>(0),
            FragmentActivity::class.java
        )
        // Falls back to the fragment's activity, which is null while the fragment is not attached.
        return if (result.isSupported) {
            result.result as FragmentActivity?
        } else activity
    }

    /**
     * 设置标题，见[WebViewContainerHost.setTitle]
     * title 为空或为 "1" 且占位图处于加载中时，结束占位图的加载状态
     */
    override fun setTitle(title: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(title), this, changeQuickRedirect, false, 14422, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Pairs with setStyle. After style "1" has put the placeholder into LOADING, a null title
        // or the title "1" switches it to SUCCESS. Any other title, or any other state, leaves the
        // placeholder unchanged.
        if (null == title || "1" == title) {
            if (IPlaceHolderLayout.State.LOADING == placeHolderLayout?.getState()) {
                placeHolderLayout?.setState(IPlaceHolderLayout.State.SUCCESS)
            }
        }
    }

    /**
     * 设置是否允许手势返回，见[WebViewContainerHost.setSwipeBackEnabled]
     * @param enabled
     */
    override fun setSwipeBackEnabled(enabled: Boolean) {
        // The value is stored in swipeBackEnabled, which isSwipeBackEnabled returns; it starts as true.
        swipeBackEnabled = enabled
    }

    /**
     * 获取 ClientViewModel
     */
    fun getClientViewModel(): WebViewClientViewModel? {
        return clientViewModel
    }

    /**
     * 获取占位图布局
     */
    fun getPlaceHolderLayout(): LottiePlaceHolderLayout? {
        return placeHolderLayout
    }

    /**
     * 获取 preloadParams
     */
    open fun getPreloadParams(): HashMap<String, Any?>? {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 14433, arrayOfNulls<Class<*>>(0), HashMap::class.java)
        // Returns the preload manager's cache, or null before onCreateView has created the
        // manager.
        return if (result.isSupported) {
            result.result as HashMap<String, Any?>?
        } else preloadController?.getCache()
    }

    /**
     * 获取webContainer
     */
    fun getWebContainer(): WebContainerLayout? {
        return webContainer
    }

    override fun closeWebPage() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 14429, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        // Delegates to the PageCloser, by default the FragmentHostImpl from onCreate. After
        // onDetach the host is null and the call is ignored.
        fragmentHost?.closeWebPage()
    }

    /**
     * 获取 WebView，一般外部 Fragment 模块可以使用此方法获取底层 WebView
     */
    fun getWebView(): WebView? {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 14437, arrayOfNulls<Class<*>>(0), WebView::class.java)
        if (result.isSupported) {
            return result.result as WebView?
        }
        // Null until onCreateView assigns webContainer, or when the container itself has no
        // WebView.
        return webContainer?.getWebView()
    }

    /**
     * 获取 WebChromeClientDelegate
     */
    fun getChromeClientDelegate(): ZZWebChromeClientDelegate {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 14436, arrayOfNulls<Class<*>>(0), ZZWebChromeClientDelegate::class.java)
        if (result.isSupported) {
            return result.result as ZZWebChromeClientDelegate
        }
        // The !! throws NullPointerException when clientViewModel or its chrome delegate is null,
        // so callers must wait until onCreateView has run.
        return clientViewModel?.webChromeClientDelegate!!
    }

    /**
     * 空实现，供子类覆盖
     *
     * @param url
     * @param loadFailed
     */
    open fun onPageLoadFinished(url: String?, loadFailed: Boolean) {
    }

    /**
     * 空实现，供子类覆盖
     */
    open fun onPageReset() {
    }

    /**
     * 见[WebViewContainerHost.showError]，使用接口的默认实现
     */
    override fun showError(title: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(title), this, changeQuickRedirect, false, 14439, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The qualified super call runs the default body declared in WebViewContainerHost.
        super<WebViewContainerHost>.showError(title)
    }

    /**
     * 用来识别页面加载状态的[WebViewContainerHost.setStyle]
     *
     * @param style
     */
    override fun setStyle(style: String) {
        if (PatchProxy.proxy(arrayOf<Any>(style), this, changeQuickRedirect, false, 14420, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only the exact string "1" changes state. The LOADING state set here is the one setTitle
        // and interceptUrl later test for.
        if ("1" == style) {
            placeHolderLayout?.setState(IPlaceHolderLayout.State.LOADING)
        }
    }

    /**
     * 是否允许手势返回
     */
    fun isSwipeBackEnabled(): Boolean {
        return swipeBackEnabled
    }

    /**
     * URL拦截策略，见[WebViewContainerHost.interceptUrl]
     *
     *
     * 占位图处于加载中时拦截。
     *
     * @param url 要验证的 URL
     * @return 是否拦截 URL 加载
     */
    override fun interceptUrl(url: String?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 14421, arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType!!)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Intercepts only when url is null or "1" and the placeholder is LOADING. Any other URL,
        // or a missing placeholder, is not intercepted.
        if (url == null || "1" == url) {
            return IPlaceHolderLayout.State.LOADING == placeHolderLayout?.getState()
        }
        return false
    }

    /**
     * 重置预拉取
     *
     * @param newUrl
     */
    fun resetPreload(newUrl: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(newUrl), this, changeQuickRedirect, false, 14434, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // 旧的预拉取数据清掉
        preloadController?.clearPreloadedData()
        // url 非空时重新预拉取
        if (!newUrl.isNullOrBlank()) {
            // Null, empty or whitespace-only URLs stop after the old data is cleared, leaving
            // nothing preloaded.
            preloadController?.preloadForUrl(newUrl)
        }
    }

    /**
     * 设置页面关闭回调
     *
     * @see .closeWebPage
     */
    fun setFragmentHost(fragmentHost: PageCloser) {
        if (PatchProxy.proxy(arrayOf<Any?>(fragmentHost), this, changeQuickRedirect, false, 14423, arrayOf<Class<*>>(PageCloser::class.java), Void.TYPE).isSupported) return
        // Replaces any current host, including the default from initFragmentHost. onDetach still
        // clears it.
        this.fragmentHost = fragmentHost
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(requestCode, resultCode, data),
                this,
                changeQuickRedirect,
                false,
                14417,
                arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!,
                    Intent::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The !! requires onCreateView to have run. The container receives every result, and
        // request code 100 is also passed to the chrome client delegate.
        webContainer!!.onActivityResult(requestCode, resultCode, data)

        // 处理文件选择结果
        if (requestCode == 100) {
            val delegate = clientViewModel?.webChromeClientDelegate
            delegate?.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        if (PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 14408, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        // Queued tasks run after super.onAttach in insertion order. The list is kept afterwards,
        // so the same tasks run again on each later attach.
        super.onAttach(context)

        // 执行所有延迟任务
        if (!pendingTasks.isEmpty()) {
            for (task in pendingTasks) {
                task.run()
            }
        }
    }

    override fun onBackPressedDispatch(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 14419, arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType!!)
        return if (result.isSupported) {
            // The container gets the back press first, and a true from it ends handling here. Only
            // when it returns false does the base fragment handle it.
            result.result as Boolean
        } else webContainer!!.handleBackPress() || super.onBackPressedDispatch()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                14409,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onCreate(savedInstanceState)
        // Creates the close callback and view models before any view is built, so onCreateView and
        // the layout listeners find them already in the fragment's store.
        initFragmentHost()
        initViewModels()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The begin and end session markers wrap every exit of onCreateView, including the early
        // patched return.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            14411,
            arrayOf(
                LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java
            ),
            View::class.java
        )
        if (result.isSupported) {
            val view = result.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(this)
            return view
        }
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // LoginSuccessEvent in between.
        EventBusHelper.register(this)
        // 初始化预拉取管理器
        val config: WebPreloadedConfig? = PreloadConfigHolder.config
        preloadController = WebDataPreloadManager(config)
        val fragment = getFragment()
        val provider = ViewModelProvider(fragment)
        // A missing route URL becomes the empty string, which is then passed to the prerender
        // lookup and the privacy check.
        val loadUrl = provider.get(WebViewRouterViewModel::class.java).url ?: ""
        // 获取预渲染记录
        prerender = WebPrerender.acquireTemplate(activity, loadUrl)
        preloadRouteUrl()
        // A prerender record's layout is reused as the container when acquireTemplate returned
        // one. Otherwise a new WebContainerLayout is built on the inflater's context.
        webContainer = prerender?.layout ?: WebContainerLayout(inflater.context)
        val viewModelProvider = ViewModelProvider(getFragment())
        clientViewModel = viewModelProvider[WebViewClientViewModel::class.java]
        clientViewModel?.initDelegates()
        val clientDelegate: WebViewClientDelegate? = clientViewModel?.clientDelegate_
        // The client delegate gets this fragment before it is handed to the container in
        // attachHost.
        clientDelegate?.setFragment(this)
        val routerVM = provider.get(WebViewRouterViewModel::class.java)
        // The delegates form a chain linked by setDelegate: client delegate to whitelist
        // controller, then to the screenshot controller when screenshots are enabled, then to the
        // callback delegate. With ScreenShotManager.isEnabled() false, the chain is client,
        // whitelist, callback.
        whitelistController = WhitelistVerifyStrategyController(routerVM)
        // Controllers are added as lifecycle observers. onDetach removes the whitelist and
        // screenshot observers.
        lifecycle.addObserver(whitelistController!!)
        if (clientDelegate != null) {
            clientDelegate.setDelegate(whitelistController!!)
        }
        if (ScreenShotManager.isEnabled()) {
            // Receives the current activity, which can be null if the fragment is not attached.
            screenShotController = WebScreenShotController(provider.get(WebViewRouterViewModel::class.java), getActivity2())
            lifecycle.addObserver(screenShotController!!)
            whitelistController?.setDelegate(screenShotController!!)
        }
        callbackDelegate = WebViewCallbackDelegate(provider.get(WebViewRouterViewModel::class.java), webContainer)
        lifecycle.addObserver(callbackDelegate!!)
        // Runs after the screenshot controller may have been created, because this branch decides
        // which link of the chain receives the callback delegate.
        if (screenShotController != null) {
            screenShotController?.setDelegate(callbackDelegate!!)
        } else {
            whitelistController?.setDelegate(callbackDelegate!!)
        }
        val isPrivacyUrl = isPrivacyUrl(loadUrl)
        // The last argument is false for privacy URLs. The returned flag gates onViewCreated,
        // which skips the placeholder and page load when it is false.
        hostAttached = webContainer!!.attachHost(
            this, arguments, null, clientDelegate,
            clientViewModel?.webChromeClientDelegate, !isPrivacyUrl
        )
        // Sets MATCH_PARENT in both directions whether the container came from a prerender record
        // or was newly built.
        webContainer!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 未绑定成功且是隐私政策链接时，直接调用系统浏览器打开
        if (!hostAttached && isPrivacyUrl) {
            // Posted to the container's message queue, so the browser is opened after onCreateView
            // has returned.
            webContainer!!.post { openInSystemBrowser(loadUrl, this@WebContainerFragment) }
        }
        val webViewRouterViewModel = provider.get(WebViewRouterViewModel::class.java)

        // Passes the route's whitelist extension data to the container whether or not the host
        // attached.
        webContainer!!.setWhiteListExtendVO(webViewRouterViewModel.whiteListExtendVO)

        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return webContainer
    }

    /**
     * 直接调用系统浏览器打开链接
     *
     * @param url 要打开的链接
     * @param fragment 当前Fragment
     */
    private fun openInSystemBrowser(url: String, fragment: WebContainerFragment) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(url, fragment),
                null,
                changeQuickRedirect,
                true,
                14440,
                arrayOf<Class<*>>(String::class.java, WebContainerFragment::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // An ACTION_VIEW intent with the URL as data lets the system choose an app able to show
        // it.
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(url)
        }
        // Any exception, such as no activity able to handle the intent, is logged and shown in a
        // warning dialog together with its text.
        try {
            fragment.getActivity2()?.finish()
            fragment.getActivity2()?.startActivity(intent)
        } catch (e: Exception) {
            Logger.w("跳转系统浏览器失败", e)
            WarningDialogManager.createDialog().setMsg("跳转系统浏览器失败 $e").notice()
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 14432, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        // Preloaded data is cleared and EventBus unregistered after super.onDestroy, ending the
        // subscription started in onCreateView.
        super.onDestroy()
        // 清理预拉取数据
        preloadController?.clearPreloadedData()
        // 反注册 EventBus 事件
        EventBusHelper.unregister(this)
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 14427, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        // Screen capture protection is cleared with the current activity before
        // super.onDestroyView runs.
        ScreenCaptureProtectionAbility.clearProtectionSafely(getActivity2())
        super.onDestroyView()
    }

    override fun onDetach() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 14428, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        super.onDetach()
        // The isAlive check keeps removeOnGlobalLayoutListener off a dead ViewTreeObserver, which
        // would throw IllegalStateException.
        if (webContainer?.viewTreeObserver?.isAlive() == true) {
            webContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
        // From here on closeWebPage is ignored. Pending permission requests in the chrome delegate
        // are dropped, and the whitelist and screenshot observers added in onCreateView are
        // removed.
        fragmentHost = null
        clientViewModel?.webChromeClientDelegate?.clearPendingPermission()
        whitelistController?.let { lifecycle.removeObserver(it) }
        screenShotController?.let { lifecycle.removeObserver(it) }
    }

    /**
     * 收到事件后关闭页面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: LoginSuccessEvent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 14435, arrayOf<Class<*>>(LoginSuccessEvent::class.java), Void.TYPE).isSupported) return
        // Finishes the hosting activity on the main thread for each login success received while
        // registered. The ?. makes a null mActivity do nothing.
        mActivity?.finish()
    }

    /**
     * 处理权限请求回调的方法
     *
     *
     * 当用户响应权限请求对话框时，Android系统会调用此方法。
     * 我们将结果转发给WebView处理，这样WebView就能知道权限是否被授予。
     *
     * @param requestCode 请求码，用于区分多个权限请求
     * @param permissions 请求的权限数组
     * @param grantResults 权限授予结果数组，0表示授予，-1表示拒绝
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The result is forwarded only to the container. That needs onCreateView to have set
        // webContainer because of the !! below.
        if (PatchProxy.proxy(
                arrayOf<Any>(requestCode, permissions, grantResults),
                this,
                changeQuickRedirect,
                false,
                14418,
                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Array<String>::class.java, IntArray::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // 转发给WebContainerLayout处理
        webContainer!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 在视图创建后调用
     *
     * @param view
     * @param savedInstanceState
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                14412,
                arrayOf<Class<*>>(View::class.java, Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // When attachHost returned false, this returns before the placeholder and the page load,
        // so such a page is never loaded into the WebView.
        if (!hostAttached) return
        initPlaceHolder()
        // The listener removes itself on its first callback, so the page loads once after the
        // first layout pass. It then stops if the fragment is no longer added, is being removed or
        // is detached.
        webContainer!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 14445, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
                val webContainer = webContainer ?: return
                val observer = webContainer.viewTreeObserver
                if (observer != null) {
                    observer.removeOnGlobalLayoutListener(this)
                }
                if (!isAdded) return
                if (isRemoving) return
                if (isDetached) return
                val routerViewModel = ViewModelProvider(getFragment()).get(WebViewRouterViewModel::class.java)
                val url = routerViewModel.url
                val record = prerender
                // Three paths: with no form body and a prerender record, the record is bound to
                // the URL and arguments. With no form body and no record, the URL is loaded. With
                // a form body, the body is loaded as text/html UTF-8 data with the URL as base,
                // through the NoCookie variant.
                if (routerViewModel.webFormRequest.isNullOrEmpty()) {
                    // 无表单数据时加载 url
                    if (record != null) {
                        WebPrerender.bindPrerenderArguments(record, url, this@WebContainerFragment.arguments)
                    } else {
                        webContainer.bindArgumentsLoadUrl(url, this@WebContainerFragment.arguments)
                    }
                } else {
                    val stringData: String? = routerViewModel.webFormRequest
                    // 有表单数据时以 data 方式加载
                    webContainer.bindArgumentsLoadDataWithBaseURLNoCookie(url, this@WebContainerFragment.arguments, stringData, "text/html", "UTF-8")
                }
            }
        })
    }

    /**
     * 监听占位图点击事件，刷新页面
     *
     * @param state
     */
    override fun onStateClick(state: IPlaceHolderLayout.State?) {
        if (PatchProxy.proxy(arrayOf<Any?>(state), this, changeQuickRedirect, false, 14431, arrayOf<Class<*>>(IPlaceHolderLayout.State::class.java), Void.TYPE).isSupported) return
        // Clears the load-failed flag first, then reloads the route URL. When a form body exists,
        // only the flag is reset and nothing is reloaded.
        ViewModelProvider(getFragment()).get(WebViewClientViewModel::class.java).clientDelegate_.setLoadFailed(false)
        val webContainer = webContainer!!

        val webViewRouterViewModel = ViewModelProvider(getFragment()).get(WebViewRouterViewModel::class.java)
        if (webViewRouterViewModel.webFormRequest.isNullOrEmpty()) {
            webContainer.bindArgumentsLoadUrl(webViewRouterViewModel.url, arguments)
        }
    }

    override fun getFragment(): Fragment {
        // Every ViewModelProvider lookup in this class goes through this method, so all its view
        // models share this fragment's store.
        return this
    }

    override fun onResume() {
        // Session markers wrap the super calls for resume and start, as they do for view creation.
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    /**
     * 首次布局完成后移除自身并加载页面
     */
    private inner class PageLoadLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Same steps as the anonymous listener in onViewCreated: it removes itself on the first
         * layout, checks the fragment's state, then binds the prerender record or loads the URL or
         * form data.
         */
        public override fun onGlobalLayout() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 14444, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
            val webContainer = webContainer ?: return
            val observer = webContainer.viewTreeObserver
            if (observer != null) {
                observer.removeOnGlobalLayoutListener(this)
            }
            if (!isAdded) return
            if (isRemoving) return
            if (isDetached) return
            val routerViewModel = ViewModelProvider(getFragment()).get(WebViewRouterViewModel::class.java)
            val url = routerViewModel.url
            val record = prerender
            if (routerViewModel.webFormRequest.isNullOrEmpty()) {
                // 无表单数据时加载 url
                if (record != null) {
                    // 绑定预渲染信息
                    WebPrerender.bindPrerenderArguments(record, url, this@WebContainerFragment.arguments)
                } else {
                    webContainer.bindArgumentsLoadUrl(url, this@WebContainerFragment.arguments)
                }
            } else {
                val stringData: String? = routerViewModel.webFormRequest
                // 有表单数据时以 data 方式加载
                webContainer.bindArgumentsLoadDataWithBaseURLNoCookie(url, this@WebContainerFragment.arguments, stringData, "text/html", "UTF-8")
            }
        }
    }

    /**
     * onDetach passes this single instance to removeOnGlobalLayoutListener when the view tree is
     * alive.
     */
    private val layoutListener = PageLoadLayoutListener()

    companion object {
        // Static and shared by all instances. Every PatchProxy call in the class reads this field.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
