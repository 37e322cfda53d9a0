/*
 * Delivers parsed hang-up notifications to registered ImMessageListener instances on the main
 * thread. dispatch posts a task through ThreadUtils, and that task, in the companion, walks the
 * inherited listeners and calls onMessage with the parser object. One lazily created instance is
 * reached through instance, which falls back to loadInstance and then the lazy value. At each step
 * PatchProxy may supply the result instead, when it reports the call as supported.
 */
package com.ralsavex.im.sdk.core.notify.dispater

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.im.module.notify.HangUpNotifyParser
import com.ralsavex.im.sdk.utils.ThreadUtils
import im.listener.ImMessageListener

class HangUpNotifyDispatcher private constructor() :
    ListenerRegistry<ImMessageListener>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun notifyListeners(
            dispatcher: HangUpNotifyDispatcher,
            vo: HangUpNotifyParser
        ) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(dispatcher, vo),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    19612,
                    arrayOf(HangUpNotifyDispatcher::class.java, HangUpNotifyParser::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Null entries are skipped by the safe call, and listeners are called in the
            // collection's iteration order.
            for (it in dispatcher.listeners) {
                it?.onMessage(vo)
            }
        }

        /**
         * Kotlin lazy is synchronized by default, so concurrent first reads get the same instance.
         */
        private val sInstance: Lazy<HangUpNotifyDispatcher> = lazy { HangUpNotifyDispatcher() }

        private fun loadInstance(): HangUpNotifyDispatcher {
            val result = PatchProxy.proxy(
                arrayOf(),
                this as Any,
                changeQuickRedirect,
                false,
                19614,
                arrayOf(),
                HangUpNotifyDispatcher::class.java
            )
            return if (result.isSupported) {
                result.result as HangUpNotifyDispatcher
            } else sInstance.value
        }

        @JvmStatic
        val instance: HangUpNotifyDispatcher
            get() {
                val result = PatchProxy.proxy(
                    arrayOf(),
                    Companion as Any,
                    changeQuickRedirect,
                    false,
                    19615,
                    arrayOf(),
                    HangUpNotifyDispatcher::class.java
                )
                return if (result.isSupported) {
                    result.result as HangUpNotifyDispatcher
                } else loadInstance()
            }
    }

    fun dispatch(vo: HangUpNotifyParser) {
        if (PatchProxy.proxy(
                arrayOf<Any>(vo),
                this as Any,
                changeQuickRedirect,
                false,
                19611,
                arrayOf(HangUpNotifyParser::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val dispatcher = this
        // Posting makes dispatch return before any listener runs; every listener later receives
        // the same vo object.
        ThreadUtils.getInstance().postToMain { notifyListeners(dispatcher, vo) }
    }
}
