/*
 * Turns a login request into one callback. requestLogin stores the callback, subscribes to the
 * event bus and opens the login page. The next LoginTypeInfoHolder event, delivered on the main
 * thread, reports the outcome and unsubscribes. A second request made before that event replaces
 * the held callback.
 */
package com.ralsavex.hunter.login.callback

import android.content.Context
import com.ralsavex.hunter.login.event.LoginTypeInfoHolder
import com.ralsavex.hunter.login.nav.route.LoginRouter
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object LoginCallbackHolder {

    private var pendingCallback: LoginCallback? = null
    private var registered = false

    fun requestLogin(context: Context?, callback: LoginCallback) {
        // A null context fails at once, with nothing stored or subscribed.
        if (context == null) {
            callback.onLoginFailed()
            return
        }
        pendingCallback = callback
        if (!registered) {
            EventBusHelper.register(this)
            registered = true
        }
        LoginRouter.openLoginWithFlag(context, 10)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(holder: LoginTypeInfoHolder?) {
        val callback = pendingCallback
        // Cleared before the callback runs, so the callback may call requestLogin again.
        clearCallback()
        // A null event or null typeInfo counts as a failure.
        val isSuccess = holder?.typeInfo?.isLoginSuccess() == true
        if (isSuccess) {
            callback?.onLoginSuccess()
        } else {
            callback?.onLoginFailed()
        }
    }

    private fun clearCallback() {
        pendingCallback = null
        if (registered) {
            EventBusHelper.unregister(this)
            registered = false
        }
    }

    interface LoginCallback {

        fun onLoginSuccess()

        fun onLoginFailed()

    }

}
