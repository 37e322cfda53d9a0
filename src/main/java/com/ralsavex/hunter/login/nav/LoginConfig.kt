/*
 * Holds the login module's settings as process-wide mutable fields, and derives the web page
 * addresses from them. initConfig copies the caller's values into the fields and reads the channel
 * from ChannelProviderHolder. It then picks the login and authorization page addresses by that
 * channel and builds the other page addresses from the host. WebPageRouter reads loginPageUrl,
 * changePhoneUrl and marketPageUrl when it navigates, so initConfig must run before those routes
 * are used. handleErrorCode and setForceLogin are small helpers that work on the same shared
 * state.
 */
package com.ralsavex.hunter.login.nav

import com.ralsavex.hunter.login.event.LoginEventMarker
import com.ralsavex.hunter.login.provider.AppInfoDaoProvider
import com.ralsavex.hunter.login.provider.SessionMarker
import com.ralsavex.hunter.login.provider.TokenMarker
import com.ralsavex.hunter.login.provider.WXInfoDaoProvider
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import f.j.e.channel.impl.ChannelProviderHolder
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * 登录配置
 *
 */
open class LoginConfig {
    companion object LoginConfigHelper {

        /**
         * initConfig does not set this field.
         */
        @JvmField var platform: String? = null

        /** 渠道 */
        @JvmField var channel: String? = null

        /** 注册callback */
        @JvmField var registerCallback: WXInfoDaoProvider? = null

        /** 授权回调 */
        @JvmField var authCallback: AppInfoDaoProvider? = null

        /** 登录错误的处理 */
        @JvmField var loginErrorHandler: SessionMarker? = null

        /** 强制登录 */
        @JvmField var forceLogin: Boolean = false

        /**
         * The default is an empty string, but initConfig replaces it with whatever token is
         * passed, including null.
         */
        @JvmField var userToken: String? = ""

        /** 是否生效 */
        @JvmField var isEnabled: Boolean = true

        /** check的 action */
        @JvmField var checkAction: String? = "check"

        /**
         * initConfig uses this as the host part of every page address except loginPageWebUrl,
         * which keeps its own fixed host.
         */
        @JvmField var host: String? = ""

        /**
         * This is set only by initConfig, to one of two addresses chosen by channel, and
         * WebPageRouter.openLoginPage opens it.
         */
        @JvmField var loginPageUrl: String? = ""

        @JvmField var loginPageWebUrl: String? = ""

        /** 忘记密码入口 */
        @JvmField var forgetPasswordUrl: String? = ""

        /** 授权登录页面的地址 */
        @JvmField var marketPageUrl: String? = ""

        /** 设置密码的地址 */
        @JvmField var setPasswordUrl: String? = ""

        /** 更换手机号的地址 */
        @JvmField var changePhoneUrl: String? = ""

        /** 更换手机号的地址 */
        @JvmField var changePhoneCheckUrl: String? = ""

        /** 中转地址 */
        @JvmField var transferUrl: String? = "https://app.trade-host.example/zz/transfer/"

        /** 备选中转地址 */
        @JvmField var transferAltUrl: String? = "https://app.trade-host.example/zzx/transfer/"

        /** 开放平台地址 */
        @JvmField var openPlatformUrl: String? = "https://app.trade-host.example/zzopen/"

        /**
         * This is written only through initConfig.
         */
        @JvmField
        var appId:String? = null

        /**
         * 初始化配置
         *
         * @param appId appId
         * @param channel 渠道
         * @param userToken token
         * @param registerCallback 注册callback
         * @param authCallback 授权callback
         */
        @JvmStatic
        fun initConfig(
                appId: String?,
                channel: String?,
                userToken: String?,
                host: String?,
                authCallback: AppInfoDaoProvider?,
                loginCallback: TokenMarker?,
                registerCallback: WXInfoDaoProvider?,
                loginErrorHandler: SessionMarker?,
                isEnabled:Boolean) {
            // The fields are stored before the addresses are built, but the templates below use
            // the host parameter, which shadows the field. A null host is written into the
            // addresses as the text "null".
            this.appId = appId
            this.channel = channel
            this.userToken = userToken
            this.host = host
            this.authCallback = authCallback
            this.loginCallback = loginCallback
            this.registerCallback = registerCallback
            this.loginErrorHandler = loginErrorHandler
            this.isEnabled = isEnabled

            // The page choice depends on this channel source, not on the channel argument stored
            // above.
            val currentChannel = ChannelProviderHolder.channelSource.getChannel()

            // The comparison ignores case, so "MARKET_104" also matches. A null channel matches
            // none of the three and takes the else branch.
            if ("market_103".equals(currentChannel, true)
                    || "market_104".equals(currentChannel, true)
                    || "market_108".equals(currentChannel, true)) {
                loginPageUrl = "https://$host/Mmarket/market/zzactivity/magic/6221eb284a1fb600583623f1/index.html?needNewWebview=1"
                loginPageWebUrl = "https://m.market-host.example/Mmarket/market/zzactivity/magic/659e048d90dd920063b40866/index.html?magicplatform=zz&needNewWebview=1"
            } else {
                loginPageUrl = "https://$host/Mmarket/market/zzactivity/magic/622036ffd70026005ffa00db/index.html?magicplatform=zz&needNewWebview=1"
                loginPageWebUrl = "https://m.market-host.example/Mmarket/market/zzactivity/magic/659e07613f582e007164f3a3/index.html?magicplatform=zz&needNewWebview=1"
            }

            // 获取授权的页面
            marketPageUrl = if ("market_103".equals(currentChannel, true)) {
                "https://$host/Mmarket/market/zzactivity/magic/670c88cf46e51223840c771c/index.html?magicplatform=zz&needNewWebview=1"
            } else {
                "https://$host/Mmarket/market/zzactivity/magic/661e2539d66f020062cee7b8/index.html?magicplatform=zz&needNewWebview=1"
            }

            forgetPasswordUrl = "https://$host/Mmarket/market/zzactivity/magic/62e79a3a2e94eb0065b4e020/index.html?magicplatform=zz&needNewWebview=1"

            setPasswordUrl = "https://$host/Mmarket/market/zzactivity/magic/6327dd8d1a9235006abd5eaa/index.html?magicplatform=zz&needNewWebview=1"

            changePhoneUrl = "https://$host/Mmarket/market/zzactivity/magic/627389b07505b6005b71e5fa/index.html?magicplatform=zz&needNewWebview=1"

            changePhoneCheckUrl = "https://$host/Mmarket/market/zzactivity/magic/670c88cf46e51223840c771c/index.html?magicplatform=zz&needNewWebview=1"

            // This is called only for its side effect, and the returned instance is discarded.
            LoginInfoManager.getInstance()
        }

        /**
         * 处理错误码 37 或者 38
         *
         * @param errorCode errorCode
         */
        @JvmStatic
        fun handleErrorCode(errorCode: Int) {
            // Only codes 37 and 38 post a LoginEventMarker. Every other code falls through without
            // any action, because there is no else branch.
            when (errorCode) {
                37, 38 -> EventBusHelper.post(LoginEventMarker())
            }
        }

        /** 设置强制登录 */
        @JvmStatic
        fun setForceLogin(forceLogin: Boolean) {
            // This has the same effect as assigning the field directly. initConfig never touches
            // forceLogin, so the value survives a later call to initConfig.
            this.forceLogin = forceLogin
        }

        /** 登录 callback */
        @JvmField
        var loginCallback: TokenMarker? = null
    }
}
