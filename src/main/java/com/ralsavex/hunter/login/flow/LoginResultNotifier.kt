/*
 * Builds one LoginTypeInfoVo from the code stored in LoginStateHolder and the current logged-in
 * state. It hands that object, in order, to the caller's callback, then to LoginTypeInfoPublisher,
 * then to the "main" module's notification route. When the user counts as logged in, it also fires
 * a user query whose result is ignored.
 */
package com.ralsavex.hunter.login.flow

import app.api.router.ApiRouter
import com.ralsavex.base.router.bean.LoginResultParams
import com.ralsavex.hunter.login.event.LoginTypeInfoPublisher
import com.ralsavex.hunter.login.session.LoginStateHolder
import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.login.vo.LoginTypeInfoVo
import com.ralsavex.hunter.login.vo.UserLoginInfo
import com.ralsavex.hunter.login.vo.UserVo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import android.os.Bundle
import java.io.Serializable

/**
 * 登录结果通知广播。
 */
internal object LoginResultNotifier {

    /**
     * Activity 级别的登录回调。
     */
    interface ActivityResultCallback {
        /**
         * Receives the same instance that is published afterwards, so changes made here are
         * visible to the later consumers.
         */
        fun onResult(info: LoginTypeInfoVo)
    }

    @JvmStatic
    fun notifyLogin(
        kick: Boolean,
        loginToken: String?,
        objects: Serializable?,
        callback: ActivityResultCallback
    ) {
        val typeInfoVo = LoginTypeInfoVo().apply {
            // The type is whatever code LoginStateHolder last stored, such as the loginType
            // recorded by the bind flow.
            setType(LoginStateHolder.getCode())
            isKick = kick
            // Success reflects whether UserLoginInfo reports a login at this moment, not the
            // result of any particular request.
            setIsLoginSuccess(UserLoginInfo.getInstance().haveLogged())
            this.loginToken = loginToken
            setObjects(objects)
        }

        callback.onResult(typeInfoVo)

        LoginTypeInfoPublisher.publishTypeInfo(typeInfoVo)

        sendLoginNotification(typeInfoVo)

        if (typeInfoVo.isLoginSuccess()) {
            requestUserInfo()
        }
    }

    /**
     * Copies success, kick, token and type into LoginResultParams under the "loginResultParams"
     * key; the objects payload is not sent.
     */
    private fun sendLoginNotification(info: LoginTypeInfoVo) {
        val bundle = Bundle()
        val params = LoginResultParams().apply {
            setIsLoginSuccess(info.isLoginSuccess())
            setKick(info.isKick)
            setLoginToken(info.loginToken)
            setType(info.getLoginType())
        }
        bundle.putParcelable("loginResultParams", params)

        ApiRouter.getInstance()
            .newRequestBuilder()
            .setModule("main")
            .setController("notification")
            .setAction("notificationLoginResult")
            .setParams(bundle)
            .send()
    }

    private fun requestUserInfo() {
        ZZGlobalConfig.getClientConfig()
            .create(AccountApi::class.java)
            .queryUser()
            .enqueue(UserInfoCallback())
    }

    // 请求结果无需处理
    private class UserInfoCallback : ZZCallback<UserVo>() {
        /**
         * All three callbacks are empty, so neither the user data nor a failure changes anything
         * here.
         */
        override fun onError(throwable: Throwable) {
        }

        override fun onFail(respCode: Int, message: String?) {
        }

        override fun onSuccess(user: UserVo?) {
        }
    }
}
