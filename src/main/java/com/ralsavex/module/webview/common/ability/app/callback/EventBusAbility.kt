/*
 * Implements an event bus that web and RN pages share through JS-callable methods. A page calls
 * onEvent to store its callback completer and join a set shared by every instance, and emitEvent
 * from any page then passes its args to each member's dispatchEvent. A resumed member answers its
 * stored callback at once; otherwise it queues the args until onResume replays them. offEvent
 * drops the callback and the queue, and onDetach leaves the set, so a page must call onEvent after
 * attach to listen.
 */
package com.ralsavex.module.webview.common.ability.app.callback

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.LifecycleListener
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

/**
 * eventBus 能力实现类
 */
@AbilityGroupForRN
@AbilityGroupForWeb
class EventBusAbility : JsAbility(), LifecycleListener {
    /**
     * The set is shared across pages, so one instance registering twice is still delivered each
     * event only once.
     */
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 已注册eventBus能力的集合
         */
        private val eventBusAbilities by lazy { mutableSetOf<EventBusAbility>() }
    }

    /**
     * 当前调用的js方法信息
     */
    private var eventReq: JsMethodCompleter<InvokeParam>? = null

    /**
     * 当前页面是否处于onResume周期
     */
    private var isResume = false

    /**
     * 本地储存的待分发事件参数列表
     */
    private val eventArgs by lazy { mutableListOf<Map<String, Any?>>() }

    /**
     * 调用js方法时的参数
     */
    class EventParam(
            val args: Map<String, Any?>? = null
    ) : InvokeParam() {
        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    override fun onCreate() {
        // Each PatchProxy guard in this class lets an installed Robust patch replace the method
        // body when isSupported.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30342, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        super<LifecycleListener>.onCreate()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30343, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        super<LifecycleListener>.onDestroy()
    }

    /**
     * 解除绑定时，取消当前事件监听
     */
    override fun onDetach() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30340, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        super.onDetach()
        // Leaving the shared set stops later emitEvent calls from reaching this page, but the
        // stored eventReq and queued args are not cleared here.
        eventBusAbilities.remove(this)
    }

    /**
     * 向所有已注册的能力分发事件参数，处于onResume中的则直接执行js回调
     */
    @AbilityMethodForJs(EventParam::class)
    fun emitEvent(req: JsMethodCompleter<EventParam>){
        if (PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 30337, arrayOf(JsMethodCompleter::class.java), Void.TYPE).isSupported) return
        // A request without a callback is dropped without being completed, so no listener receives
        // anything.
        if(req.data.callback == null) return
        // Every member gets the same args, including the sender's own instance if it called
        // onEvent.
        eventBusAbilities.forEach {
            it.dispatchEvent(req.data.args)
        }
        // The sender's request is completed once after dispatch, however many listeners there are.
        req.complete()
    }

    /**
     * 注销事件监听，并清空本地储存的事件参数
     */
    @AbilityMethodForJs(InvokeParam::class)
    fun offEvent(req: JsMethodCompleter<InvokeParam>) {
        if (PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 30338, arrayOf(JsMethodCompleter::class.java), Void.TYPE).isSupported) return
        // With eventReq null, dispatchEvent ignores later events, even though the instance stays
        // in the set until onDetach.
        this.eventReq = null
        eventArgs.clear()
        req.completeWithDebugMsg(0,"注销事件监听成功")
    }


    /**
     * 当前页面不可见时，会改变onResume状态，用于分发事件的执行
     */
    override fun onPause() {
        // Only the flag changes, so events arriving from now on are queued instead of delivered.
        isResume = false
    }

    /**
     * 当前页面可见时，会改变onResume状态，用于分发事件的执行
     * 如果存在未消费的事件参数，则依次回调并清空
     */
    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30339, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        this.isResume = true
        // Queued args are replayed in arrival order through the same completer, and the clear then
        // drops them so they are not delivered twice.
        eventArgs.forEach {
            eventReq?.completeWithParams(0, null, it)
        }
        eventArgs.clear()
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30344, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        super<LifecycleListener>.onStart()
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30345, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        super<LifecycleListener>.onStop()
    }

    /**
     * 分发事件
     *
     * @param args 事件参数[当前页面处于onResume时立即回调，否则就先本地存起来].
     */
    private fun dispatchEvent(args: Map<String, Any?>?) {
        if (PatchProxy.proxy(arrayOf(args), this, changeQuickRedirect, false, 30341, arrayOf(Map::class.java), Void.TYPE).isSupported) return
        // Null args or a page that has no listener leave nothing to deliver.
        if (eventReq != null && args!= null) {
            // Example: page A is paused while B emits two events. A queues both, then delivers
            // them in order on its next onResume.
            if (isResume) {
                eventReq?.completeWithParams(0, null, args)
            } else {
                // Each queued entry stays until onResume or offEvent clears the list.
                eventArgs.add(args)
            }
        }
    }

    /**
     * 监听事件，事件参数通过回调返回
     * @param eventReq 被js调用的信息
     */
    @AbilityMethodForJs(InvokeParam::class)
    fun onEvent(eventReq: JsMethodCompleter<InvokeParam>) {
        if (PatchProxy.proxy(arrayOf(eventReq), this, changeQuickRedirect, false, 30336, arrayOf(JsMethodCompleter::class.java), Void.TYPE).isSupported) return
        //未绑定时，当前方法调用无效
        if(!isAttached || eventReq.data.callback == null) return
        // A later onEvent replaces the previous completer, so only the newest callback receives
        // events.
        this.eventReq = eventReq
        //开始监听该能力的事件
        eventBusAbilities.add(this)
    }
}
