/*
 * Lets web pages start a WeChat login and receive the result. checkWechatLogin stores the web
 * request, checks that WeChat is installed, and opens the login route. The answer arrives later in
 * one of two ways: through the ApiRouter action GetUnionIdEvent in getUnionId, or through an
 * EventBus LoginToken in onEventMainThread. Both paths share mReq as the single pending request
 * and clear it after replying, so each request gets at most one reply. Registration with ApiRouter
 * and EventBus happens in onAttach and is undone in onDetach, so replies only arrive while the
 * bridge is attached.
 */
package com.ralsavex.hunter.login.bridge

import androidx.fragment.app.FragmentActivity
import com.ralsavex.hunter.login.event.LoginToken
import com.ralsavex.hunter.login.nav.route.LoginRouter
import com.ralsavex.hunter.login.session.StringUtils2
import com.ralsavex.hunter.support.eventbus.CallbackMessage
import com.ralsavex.hunter.support.eventbus.EventCallback
import com.ralsavex.hunter.support.qrcode.WeChatApiHolder
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import com.ralsavex.router.api.anotation.ApiController
import com.ralsavex.router.api.anotation.ApiMethod
import app.api.router.ApiRouter
import app.api.router.model.ApiRequest
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AbilityGroupForWeb
@ApiController(module = "fragment", controller = "changeMobilePhone")
class WechatLoginBridge : WebContainerAbility(), EventCallback {

    /**
     * Only one request is held at a time, so a second checkWechatLogin made before a reply
     * replaces the first request.
     */
    private var mReq: DeprecatedBridgeProtocol<InvokeParam>? = null

    @AbilityMethodForWeb(param = InvokeParam::class)
    fun checkWechatLogin(req: DeprecatedBridgeProtocol<InvokeParam>) {
        mReq = req
        val fragmentActivity: FragmentActivity? = hostActivity
        val api = WeChatApiHolder.getApi()
        // When the API holder returns null, the install check is skipped and the flow goes on to
        // open the login route anyway.
        if (api != null) {
            if (!api.isWXAppInstalled) {
                ToastBuilder.make(
                        "\u8bf7\u5b89\u88c5\u5fae\u4fe1APP\u540e\u518d\u6b21\u767b\u5f55",
                        CroutonStyle.ALERT
                ).show()
                return
            }
        }
        // With no host activity, the request is answered at once with a parameter error instead of
        // opening the login page.
        fragmentActivity?.let {
            LoginRouter.openWechatLogin(it)
        } ?: req.sendParamError()
    }

    @ApiMethod(
        workThread = false,
        action = "GetUnionIdEvent"
    )
    fun getUnionId(request: ApiRequest?) {
        // A null request, null params or a missing value all give an empty unionId, so the pending
        // web caller still gets a reply.
        val unionId = request?.params?.getString("unionId") ?: ""
        val callbackRet = mutableMapOf<String, String>()
        callbackRet["unionId"] = unionId
        mReq?.completeWithStringParams("0", "\u8c03\u7528\u6210\u529f", callbackRet)
        mReq = null
    }

    override fun onAttach() {
        super.onAttach()
        ApiRouter.getInstance().register(this)
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        ApiRouter.getInstance().unregister(this)
        EventBus.getDefault().unregister(this)
    }

    override fun eventCallBackMainThread(message: CallbackMessage?) {
        // ignore
    }

    @Subscribe
    fun onEventMainThread(message: CallbackMessage?) {
        // Replies only when a request is pending, its callback is non-empty, and the message is a
        // LoginToken with data; mReq is cleared afterwards.
        val request = mReq
        request?.let {
            val data = it.data
            val callback = data?.callback
            if (StringUtils2.isNotEmpty(callback)) {
                if (message is LoginToken) {
                    message.data?.let { _ ->
                        val token = message.token

                        val ret = HashMap<String, String>()
                        ret["unionId"] = token!!
                        mReq!!.completeWithParams(0, "", mapOf("unionId" to token))
                        mReq = null
                    }
                }
            }
        }
    }

}
