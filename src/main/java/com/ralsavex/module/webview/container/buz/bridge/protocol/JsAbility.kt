/*
 * Base class for native abilities that web pages can call. Each ability runs in its own
 * main-thread coroutine scope. attach stores the JsContainer and sets isAttached before onAttach
 * runs, and detach cancels the scope, calls onDetach, then clears the flag. getUrl and invokeJs go
 * through the container after an attachment check that throws in debug builds and only tracks an
 * event otherwise.
 */
package com.ralsavex.module.webview.container.buz.bridge.protocol

import android.net.Uri
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.InterfaceCallbackState
import com.ralsavex.module.webview.container.buz.bridge.JSMethodParam
import com.ralsavex.module.webview.container.util.BuryingPointUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class JsAbility : CoroutineScope by MainScope() {

    var jsContainer: JsContainer? = null
        private set

    var isAttached: Boolean = false
        private set

    private fun checkAttached() {

        if (!isAttached) {
            if (WebContainer.isDebug()) throw IllegalStateException("ability not attached")
            else BuryingPointUtils.track("webContainer", "useHostNotAttach")
        }
    }

    /**
     * Overrides must call super, so that isAttached and jsContainer are set before onAttach runs.
     */
    @CallSuper
    internal open fun attach(jsContainer: JsContainer) {

        this.isAttached = true
        this.jsContainer = jsContainer
        onAttach()
    }

    /**
     * 当 ability 内部需要使用 Bundle 参数时, 实现此方法列出参数
     */
    open fun onBindArguments(uri: Uri, arguments: Bundle?) = Unit


    open fun onAttach() = Unit

    internal open fun detach() {

        // A cancelled MainScope stays cancelled, so coroutines launched on this instance after
        // detach do not run.
        cancel()
        onDetach()
        isAttached = false
    }

    open fun onDetach() = Unit

    /**
     * These accessors skip the attachment check and return null while jsContainer or its host is
     * null.
     */
    val hostActivity: FragmentActivity? get() = jsContainer?.jsContainerHost?.getActivity2()

    val hostFragment: Fragment? get() = jsContainer?.jsContainerHost?.getFragment()

    val jsContainerHost: WebHost? get() = jsContainer?.jsContainerHost

    fun getUrl(): String? {

        checkAttached()
        // detach clears isAttached but not jsContainer, so in release builds a detached ability
        // still reads the old container's url here.
        return jsContainer?.url
    }

    fun invokeJs(invokeName: String?, invokeState: InterfaceCallbackState, invokeParam: JSMethodParam?) {

        checkAttached()
        jsContainer?.callback(invokeName, invokeState, invokeParam)
    }
}
