package com.ralsavex.module.webview.container.buz.bridge.protocol

import android.content.Context
import android.view.View
import android.view.ViewParent
import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam
import com.ralsavex.module.webview.container.buz.bridge.InterfaceCallbackState

/**
 * 类描述：容器访问接口，提供ability使用的容器协议信息
 *
 */
interface JsContainer {

    /**
     * 容器唯一标识
     */
    val containerId: String

    val view: View?

    val viewParent: ViewParent?

    /**
     * 执行JS回调。
     * @param name js回调方法
     * @param status 状态
     * @param param 参数
     */
    fun callback(name: String?, status: InterfaceCallbackState, param: IJSMethodParam?)


    /**
     * 获取ability实例化的启动时间
     */
    val initializeStartTime: Long

    /**
     * 获取容器的宿主
     */
    val jsContainerHost: WebHost?

    /**
     * 获取容器绑定的标记组
     */
    val markSet: Set<String>

    /**
     * 容器是否可见
     */
    val isVisible: Boolean

    fun hasAbilityMethod(abilityMethodName: String): Boolean

    fun getUserAgent(): String?

    fun addMark(mark: String)

    /**
     * 以成功状态执行JS回调，不带参数
     */
    fun callSuccess(invokeName: String?) {
        // invokeName is passed as the callback name, with SUCCESS status and no parameter.
        callback(invokeName, InterfaceCallbackState.SUCCESS, null)
    }

    /**
     * 以成功状态执行JS回调
     *
     * @param invokeName           js回调方法
     * @param iJSMethodParam 参数
     */
    fun callSuccessWithParam(
        invokeName: String?,
        iJSMethodParam: IJSMethodParam?
    ) {
        // Same as callSuccess, but the given parameter is passed to callback.
        callback(invokeName, InterfaceCallbackState.SUCCESS, iJSMethodParam)
    }

    val url : String?

    // A function, so that a View (whose getContext is final) can implement it.
    fun getContext(): Context
}
