/*
 * Turns an Intent's data URI into an in-app push broadcast and then closes itself when it is
 * paused. Query parameters arrive as strings; missing keys get defaults, and parseIntOrZero
 * converts the numeric ones. The parsed values fill a ZZPushMessage, which is sent as a
 * package-limited, permission-guarded broadcast. The remaining lifecycle and input overrides only
 * wrap the superclass calls with NBS instrumentation.
 */
package com.ralsavex.module.push.mob

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.dortefen.log.Logger
import com.ralsavex.module.push.core.PushDebugLog
import com.ralsavex.module.push.core.PushUtils
import com.ralsavex.module.push.core.ZZPushMessage

@NBSInstrumented
class MobPushActivity : Activity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Static helper reached from onPause; apart from the proxy check, it only calls finish on
         * the given activity.
         */
        @JvmStatic
        private fun finishActivity(activity: MobPushActivity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), null, changeQuickRedirect, true, 29520, arrayOf<Class<*>>(MobPushActivity::class.java), Void.TYPE).isSupported) {
                return
            }

            activity.finish()
        }

    }

    /**
     * Returns 0 for null, empty or unparsable input. For example, "12" gives 12, while "abc" logs
     * a warning and gives 0, and "3.5" also gives 0 because toInt rejects decimals.
     */
    private fun parseIntOrZero(s1: String?): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(s1), this, changeQuickRedirect, false, 29519, arrayOf<Class<*>>(String::class.java), Int::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }

        if (s1.isNullOrEmpty()) {
            return 0
        }
        var result = 0
        try {
            result = s1.toInt()
        } catch (e: Exception) {
            Logger.w(PushDebugLog.tag, e)
        }
        return result
    }

    private fun handlePushUri(intent: Intent) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 29517, arrayOf<Class<*>>(Intent::class.java), Void.TYPE).isSupported) {
            return
        }

        val uri = intent.data ?: return

        // payload and action_channel default to null, push_type to "0" and push_action to "4". A
        // URI carrying only a payload therefore broadcasts type 0, action 4 and channel 0.
        val payload = uri.getQueryOrDefault("payload")
        val pushType = uri.getQueryOrDefault("push_type", "0")
        val pushAction = uri.getQueryOrDefault("push_action", "4")
        val actionChannel = uri.getQueryOrDefault("action_channel")
        val channel = parseIntOrZero(actionChannel)
        Logger.logFormat(PushDebugLog.tag + "actionChannel=%s, channel=%s", actionChannel, channel)

        val pushMessage = ZZPushMessage(channel).apply {
            setContent(payload)
            // The notify id is the payload's String hash widened to Long, or 0 when there is no
            // payload, so equal payloads get equal ids.
            setNotifyId((payload?.hashCode() ?: 0).toLong())
            val alias = PushUtils.getAlias(this@MobPushActivity)
            // The alias is copied onto the message only when one is stored.
            if (!alias.isNullOrEmpty()) {
                setAlias(alias)
            }
        }

        Logger.log(PushDebugLog.tag + "dispatchUriPush pushName = $pushType," +
            "pushAction = $pushAction,pushMessage = $pushMessage")
        val pushIntent = Intent().apply {
            // The broadcast stays inside this package, and only receivers holding the package's
            // ZZPUSH_RECEIVE permission get it.
            action = "com.dortefen.ralsavex.push.common"
            setPackage(packageName)
            putExtra("push_type", parseIntOrZero(pushType))
            putExtra("push_action", parseIntOrZero(pushAction))
            putExtra("push_value", pushMessage)
            putExtra("push_ext_channel", channel)
        }
        sendBroadcast(pushIntent,
            "$packageName.permission.ZZPUSH_RECEIVE")

    }

    private fun Uri.getQueryOrDefault(key: String, defaultValue: String? = null): String? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(this, key, defaultValue), this@MobPushActivity, changeQuickRedirect, false, 29518, arrayOf<Class<*>>(Uri::class.java, String::class.java, String::class.java), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String?
        }

        // A key present with an empty value returns "" rather than the default; only a missing key
        // falls back to defaultValue. "push_type=" therefore later parses to 0, not through the
        // "0" default.
        return this.getQueryParameter(key) ?: defaultValue
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 29515, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        try {
            // Errors from parsing or broadcasting are logged and swallowed, so onCreate still
            // completes and the instrumentation end call still runs.
            val intent = this.intent
            handlePushUri(intent)
        } catch (e: Exception) {
            Logger.logError(PushDebugLog.tag + "MobPushActivity Exception", e)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    public override fun onPause() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29516, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        // onPause already runs on the main thread, so runOnUiThread runs finish at once. Any
        // pause, such as leaving the app, ends the activity.
        this.runOnUiThread { finishActivity(this) }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The event is recorded and then passed to the superclass unchanged; the superclass's
        // result is returned.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        // Unlike the other lifecycle hooks, stop is recorded with a single call before super and
        // has no end marker.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
