/*
 * Connects the MobPush SDK to the app's push layer. register submits policy consent, initializes
 * the SDK when an app id and secret are present, requests the registration id and attaches an
 * event receiver, then returns the client's single MobPushInterface. The registration-id callback
 * stores the id as "mob_token", binds the stored alias and may count down the shared
 * PushUtils.readyLatch. MobPushInterface maps alias and pause/resume calls onto MobPush and leaves
 * accept time, topics and accounts as no-ops. MobPushEventReceiver only logs alias and
 * notification events.
 */
package com.ralsavex.module.push.mob

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.mob.MobSDK
import com.mob.pushsdk.MobPush
import com.mob.pushsdk.MobPushCustomMessage
import com.mob.pushsdk.MobPushNotifyMessage
import com.mob.pushsdk.MobPushReceiver
import com.dortefen.log.Logger
import com.ralsavex.module.push.core.PushInterface
import com.ralsavex.module.push.core.PushLogger
import com.ralsavex.module.push.core.PushDebugLog
import com.ralsavex.module.push.core.PushRegistrar
import com.ralsavex.module.push.core.PushUtils
import java.util.concurrent.CountDownLatch

@Keep
class MobPushClient : PushRegistrar {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Created once per client and returned from every register call, so repeated registration
     * hands back the same instance.
     */
    private val pushInterface = MobPushInterface()

    override fun register(
        context: Context,
        appId: String?,
        appSecret: String?,
        bundle: Bundle?
    ): PushInterface {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, appId, appSecret, bundle), this, changeQuickRedirect, false, 29521, arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java, Bundle::class.java), PushInterface::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as PushInterface
        }

        Logger.v(PushDebugLog.tag + "MobPushClient#register，reflect register mob")
        // Consent is submitted before init, and it is submitted even when init is skipped.
        MobSDK.submitPolicyGrantResult(true)
        // A missing id or secret is only logged. The registration-id request and the receiver
        // below still run without init being called.
        if (appId.isNullOrEmpty() || appSecret.isNullOrEmpty()) {
            Logger.log(PushDebugLog.tag + "MobPush REGISTER FAIL: mob配置异常，appId=$appId appSecret=$appId")
        } else {
            MobSDK.init(context, appId, appSecret)
            Logger.log(PushDebugLog.tag + "MobPush REGISTER SUCCESS")
        }
        MobPush.getRegistrationId { registrationId: String? ->
            if (PatchProxy.proxy(arrayOf<Any?>(context, registrationId), null, changeQuickRedirect, true, 29522, arrayOf<Class<*>>(Context::class.java, String::class.java), Void.TYPE).isSupported) {
                return@getRegistrationId
            }

            Logger.log(PushDebugLog.tag + "MobPush getRegistrationId=$registrationId")
            // A null or empty id ends the callback before anything is stored, so no token is saved
            // and the latch is not counted down.
            if (registrationId.isNullOrEmpty()) {
                Logger.v(PushDebugLog.tag + "MobPush regId is null")
                return@getRegistrationId
            }

            // The token is saved before alias handling, so it is stored even when no alias exists.
            PushUtils.putConfigString(context, "mob_token", registrationId)
            val alias = PushUtils.getAlias(context)
            if (alias.isNullOrEmpty()) {
                // Without an alias, an error is logged under "mob_bindAlias_0" and binding is
                // skipped, but the latch check below still runs.
                PushLogger.logError("mob_bindAlias_0", Exception("alias is empty or null"))
            } else {
                MobPush.setAlias(alias)
            }
            val readyLatch: CountDownLatch? = PushUtils.readyLatch
            // The latch is counted down only when it exists and bit 0x10000000 (mob) of channelFlags
            // is set. Otherwise a waiter gets no signal from this callback.
            if (readyLatch != null && (PushUtils.channelFlags and 0x10000000) != 0) {
                readyLatch.countDown()
                Logger.v(PushDebugLog.tag + "mob 成功回调， countDown -1")
            }
        }
        // Each register call adds a new receiver.
        MobPush.addPushReceiver(MobPushEventReceiver())
        return pushInterface
    }

    class MobPushInterface : PushInterface {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * The hour and minute window is accepted but not forwarded.
         */
        override fun setAcceptTime(
            context: Context?,
            startHour: Int,
            startMin: Int,
            endHour: Int,
            endMin: Int,
            category: String?
        ) {
        }

        override fun setAlias(context: Context?, alias: String?, category: String?) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, alias, category), this, changeQuickRedirect, false, 29523, arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }

            // A null or empty alias is ignored, leaving whatever alias was bound before.
            if (!alias.isNullOrEmpty()) {
                MobPush.setAlias(alias)
            }
        }

        override fun unsetAlias(context: Context?, alias: String?, category: String?) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, alias, category), this, changeQuickRedirect, false, 29524, arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }

            // deleteAlias takes no name, so the alias and category arguments are not used.
            MobPush.deleteAlias()
        }

        /**
         * Topics and user accounts, and their removal, are no-ops for this channel.
         */
        override fun subscribe(context: Context?, topic: String?, category: String?) {
        }

        override fun unSubscribe(context: Context?, topic: String?, category: String?) {
        }

        override fun setUserAccount(context: Context?, userAccount: String?, category: String?) {
        }

        override fun unsetUserAccount(context: Context?, userAccount: String?,
                                      category: String?) {
        }

        override fun pausePush(context: Context?, category: String?) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, category), this, changeQuickRedirect, false, 29525, arrayOf<Class<*>>(Context::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }

            // Pause and resume map to MobPush stop and restart; the category argument is not used.
            MobPush.stopPush()
        }

        override fun resumePush(context: Context?, category: String?) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, category), this, changeQuickRedirect, false, 29526, arrayOf<Class<*>>(Context::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }

            MobPush.restartPush()
        }

    }

    class MobPushEventReceiver : MobPushReceiver {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onAliasCallback(context: Context?, alias: String?, operation: Int, errorCode: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, alias, operation, errorCode), this, changeQuickRedirect, false, 29529, arrayOf<Class<*>>(Context::class.java, String::class.java, Int::class.java, Int::class.java), Void.TYPE).isSupported) {
                return
            }

            // Only the alias is logged; operation and errorCode are not checked.
            Logger.log(PushDebugLog.tag + "MobPush onAliasCallback=$alias")
        }

        override fun onNotifyMessageOpenedReceive(context: Context?, message: MobPushNotifyMessage?) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, message), this, changeQuickRedirect, false, 29528, arrayOf<Class<*>>(Context::class.java, MobPushNotifyMessage::class.java), Void.TYPE).isSupported) {
                return
            }

            // The message is not read; only the event is logged.
            Logger.log(PushDebugLog.tag + "MobPush onNotifyMessageOpenedReceive")
        }

        override fun onNotifyMessageReceive(context: Context?, message: MobPushNotifyMessage?) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, message), this, changeQuickRedirect, false, 29527, arrayOf<Class<*>>(Context::class.java, MobPushNotifyMessage::class.java), Void.TYPE).isSupported) {
                return
            }

            Logger.log(PushDebugLog.tag + "MobPush onNotifyMessageReceive")
        }

        /**
         * Custom messages and tag results are accepted and dropped.
         */
        override fun onCustomMessageReceive(context: Context?, message: MobPushCustomMessage?) {
        }

        override fun onTagsCallback(context: Context?, tags: Array<out String>?, operation: Int, errorCode: Int) {
        }
    }

}
