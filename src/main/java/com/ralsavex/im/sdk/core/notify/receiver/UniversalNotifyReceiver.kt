/*
 * Receives the universal notify command and passes its type and payload to UniversalNotifyManager.
 * handle2 narrows the generic BaseResponse2 to UniversalMessageNotifyParser and delegates to
 * handleNotify. The single instance comes from the companion's instance getter, which goes through
 * loadInstance to a lazy value. Each method lets PatchProxy return a patched result first when it
 * reports the call as supported.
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
import com.ralsavex.im.module.notify.UniversalMessageNotifyParser
import com.ralsavex.im.sdk.core.notify.universalnotify.UniversalNotifyManager

class UniversalNotifyReceiver private constructor() :
    BaseMsgListener<BaseResponse2>() {

    /**
     * Unless patched, the listener reports CommandRegistry.universalNotify as its command.
     */
    override fun getCommand(): Command {
        val result = PatchProxy.proxy(
            arrayOf(),
            this as Any,
            changeQuickRedirect,
            false,
            19731,
            arrayOf(),
            Command::class.java
        )
        return if (result.isSupported) {
            result.result as Command
        } else CommandRegistry.universalNotify
    }

    override fun handle2(respVo: BaseResponse2): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(respVo),
            this as Any,
            changeQuickRedirect,
            false,
            19733,
            arrayOf(
                BaseResponse2::class.java
            ),
            Boolean::class.java
        )
        // This relies on the packet for this command being parsed as UniversalMessageNotifyParser;
        // any other BaseResponse2 subtype makes the cast throw ClassCastException.
        return if (result.isSupported) {
            result.result as Boolean
        } else handleNotify(respVo as UniversalMessageNotifyParser)
    }

    fun handleNotify(respVo: UniversalMessageNotifyParser): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any>(respVo),
            this as Any,
            changeQuickRedirect,
            false,
            19730,
            arrayOf(
                UniversalMessageNotifyParser::class.java
            ),
            Boolean::class.java
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        Logger.d("receive UniversalMessageNotify notify")
        // Only the type and data are passed on, not the parser object, and the manager is looked
        // up through get() on every notification.
        UniversalNotifyManager.get().notify(respVo.getType(), respVo.getData())
        // true marks the packet as handled once the manager call returns; an exception from notify
        // propagates instead.
        return true
    }

    override fun onFailure(e: IException) {
        if (PatchProxy.proxy(
                arrayOf<Any>(e),
                this as Any,
                changeQuickRedirect,
                false,
                19729,
                arrayOf(
                    IException::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * lazy is synchronized by default, so the private constructor runs at most once.
         */
        private val sInstance: Lazy<UniversalNotifyReceiver> = lazy { UniversalNotifyReceiver() }

        private fun loadInstance(): UniversalNotifyReceiver {
            val result = PatchProxy.proxy(
                arrayOf(),
                this as Any,
                changeQuickRedirect,
                false,
                19734,
                arrayOf(),
                UniversalNotifyReceiver::class.java
            )
            return if (result.isSupported) {
                result.result as UniversalNotifyReceiver
            } else sInstance.value
        }

        @JvmStatic
        val instance: UniversalNotifyReceiver
            get() {
                val result = PatchProxy.proxy(
                    arrayOf(),
                    Companion as Any,
                    changeQuickRedirect,
                    false,
                    19735,
                    arrayOf(),
                    UniversalNotifyReceiver::class.java
                )
                return if (result.isSupported) {
                    result.result as UniversalNotifyReceiver
                } else loadInstance()
            }
    }
}
