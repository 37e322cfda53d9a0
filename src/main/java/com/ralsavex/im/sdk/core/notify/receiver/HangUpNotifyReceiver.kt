/*
 * Listens for the voice hang-up notify command and forwards each such packet to
 * HangUpNotifyDispatcher. getCommand ties the listener to CommandRegistry.voiceHangUpNotify.
 * handle2 receives the generic BaseResponse2, casts it to HangUpNotifyParser and hands it to
 * handleNotify, which logs and dispatches. Every method first asks PatchProxy and returns the
 * patched result when it reports the call as supported.
 */
package com.ralsavex.im.sdk.core.notify.receiver

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.log.Logger
import com.ralsavex.im.module.command.Command
import com.ralsavex.im.module.command.CommandRegistry
import com.ralsavex.im.module.interf.IException
import com.ralsavex.im.module.socket.listener.BaseMsgListener
import com.ralsavex.im.module.packet.BaseResponse2
import com.ralsavex.im.module.notify.HangUpNotifyParser
import com.ralsavex.im.sdk.core.notify.dispater.HangUpNotifyDispatcher

class HangUpNotifyReceiver private constructor() :
    BaseMsgListener<BaseResponse2>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private val sInstance: Lazy<HangUpNotifyReceiver> = lazy { HangUpNotifyReceiver() }
    }

    override fun getCommand(): Command {
        val result = PatchProxy.proxy(
            arrayOf(),
            this as Any,
            changeQuickRedirect,
            false,
            19686,
            arrayOf(),
            Command::class.java
        )
        return if (result.isSupported) {
            result.result as Command
        } else CommandRegistry.voiceHangUpNotify
    }

    override fun handle2(respVo: BaseResponse2): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(respVo),
            this as Any,
            changeQuickRedirect,
            false,
            19688,
            arrayOf(
                BaseResponse2::class.java
            ),
            Boolean::class.java
        )
        // This relies on the packet for this command being parsed as HangUpNotifyParser; any other
        // BaseResponse2 subtype makes the cast throw ClassCastException.
        return if (result.isSupported) {
            result.result as Boolean
        } else handleNotify(respVo as HangUpNotifyParser)
    }

    fun handleNotify(respVo: HangUpNotifyParser): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any>(respVo),
            this as Any,
            changeQuickRedirect,
            false,
            19685,
            arrayOf(
                HangUpNotifyParser::class.java
            ),
            Boolean::class.java
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        Logger.d("receive HangUpNotifyReceiver notify")
        // The dispatcher singleton is created here on first use.
        HangUpNotifyDispatcher.instance.dispatch(respVo)
        // Returning true reports the packet as handled, even though listeners run later on the
        // main thread.
        return true
    }

    override fun onFailure(e: IException) {
        if (PatchProxy.proxy(
                arrayOf<Any>(e),
                this as Any,
                changeQuickRedirect,
                false,
                19684,
                arrayOf(
                    IException::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }
}
