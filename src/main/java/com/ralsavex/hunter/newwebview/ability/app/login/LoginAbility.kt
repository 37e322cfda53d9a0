/*
 * Lets a web page ask the app to log in and returns the outcome, with cookies, through the bridge
 * request. login keeps the request in mReq and a WebviewLoginEvent in baseCallBack. It then shows
 * the privacy dialog in test mode, opens the login screen with a token made from this instance's
 * toString() plus M_LOGIN, or answers at once if already logged in. The later outcome arrives
 * through the event bus in onEventMainThread, which is subscribed only between onAttach and
 * onDetach.
 */
package com.ralsavex.hunter.newwebview.ability.app.login

import android.net.Uri
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.pagestate.FragmentViewModels
import com.ralsavex.hunter.login.event.LoginTypeInfoHolder
import com.ralsavex.hunter.login.event.LoginResult
import com.ralsavex.hunter.login.nav.route.LoginRouter
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.login.session.StringUtils2
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DefaultInvokeParam
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager
import com.ralsavex.module.webview.page.data.WebViewCommonViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AbilityGroupForWeb
class LoginAbility : WebContainerAbility() {

    companion object{
        /**
         * Suffix joined to toString() so each instance builds its own login token, which
         * onEventMainThread compares against.
         */
        const val M_LOGIN = "m_login"
    }

    @AbilityMethodForWeb(param = DefaultInvokeParam::class)
    fun login(req: DeprecatedBridgeProtocolAdapter<DefaultInvokeParam>) {
        mReq = req
        val event = WebviewLoginEvent()
        val viewModel = FragmentViewModels.getViewModelProvider(hostFragment)
            ?.get(WebViewCommonViewModel::class.java)
        // sessionId becomes event.data, or an empty string when no view model is found.
        val loginFrom = viewModel?.sessionId ?: ""
        event.data = loginFrom;
        event.callback = req.data.callback;
        baseCallBack = event

        // With no host activity nothing is opened, and req stays pending in mReq.
        val activity = hostActivity ?: return
        // In test mode only the privacy dialog is shown, and req is not completed here.
        if (UrlConfig.isTestMode) {
            ZZPrivacyPolicyExt.showPrivacyDialogAndTransitIntent(activity, null, null)
        } else if (!LoginInfoManager.getInstance().isLogged) {
            LoginRouter.openLoginWithToken(
                activity,
                10,
                0,
                toString() + M_LOGIN,
                event.callback
            )
        } else {
            val url = req.getWebContainer()?.getOriginalUrl().toString()
            // The whitelist result decides both cookie syncing and whether the cookie goes into
            // the reply.
            val cookieAllowed = WhiteListManager.getInstance().isSyncCookieAllowed(url, Uri.parse(url)).isValid
            if (cookieAllowed) {
                WebCookieUtils.setWebCookies(WebCookieUtils.getAppContext(), url)
            } else {
                WebCookieUtils.clearCookiesForUrl(WebCookieUtils.getAppContext(), url)
            }
            // Reply order is code, message, the key "cookie", then the escaped cookie or an empty
            // string.
            req.completeWithStringVarargs(
                "0",
                "登录成功",
                "cookie",
                if (cookieAllowed) WebCookieUtils.getEscapedCookie() else ""
            )
            // Cleared so that a later login event cannot complete this request a second time.
            mReq = null
        }
    }

    override fun onAttach() {
        super.onAttach()
        EventBusHelper.register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBusHelper.unregister(this)
    }

    /**
     * Set by login, then posted and cleared by onEventMainThread.
     */
    var baseCallBack: LoginResult? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginTypeInfoHolder?) {
        if (event == null) {
            return
        }
        val eventBusData = event.typeInfo ?: return

        // Only answer the login request that this ability started
        if (toString() + M_LOGIN != eventBusData.loginToken) {
            return
        }

        val loginInfo = event.typeInfo
        if (loginInfo == null || !loginInfo.isLoginSuccess()) {
            // 2 marks failure and 1 marks success. This is posted once, after the token check.
            baseCallBack?.result = 2
        } else {
            baseCallBack?.result = 1
        }
        baseCallBack?.let { EventBusHelper.post(it) }
        baseCallBack = null

        // The callback passed to openLoginWithToken comes back here; anything else gives an empty
        // string.
        val callback = if (eventBusData.getObjects() != null) eventBusData.getObjects() as String else ""
        // With no usable callback the page gets no reply, but the pending request is still
        // dropped.
        if (StringUtils2.isEmptyOrNullLiteral(callback)) {
            mReq = null
            return
        }

        // "0" means success and "-1" means failure, which matches the reply from login.
        val code = if (eventBusData.isLoginSuccess()) "0" else "-1"
        val url = mReq?.getWebContainer()?.getOriginalUrl().toString()

        // Cookies are synced only to whitelisted pages, otherwise they are cleared
        val cookieAllowed = WhiteListManager.getInstance().isSyncCookieAllowed(url, Uri.parse(url)).isValid
        if (cookieAllowed) {
            WebCookieUtils.setWebCookies(WebCookieUtils.getAppContext(), url);
        } else {
            WebCookieUtils.clearCookiesForUrl(WebCookieUtils.getAppContext(), url);
        }
        mReq?.completeWithStringVarargs(
            code,
            if ("0" == code) "登录成功" else "登录失败",
            "cookie",
            if (cookieAllowed) WebCookieUtils.getEscapedCookie() else ""
        )
        mReq = null
    }

    /**
     * The bridge request waiting for a reply, or null when none is pending.
     */
    private var mReq: DeprecatedBridgeProtocolAdapter<out InvokeParam>? = null

}
