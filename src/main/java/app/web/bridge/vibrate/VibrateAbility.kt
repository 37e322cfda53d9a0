/*
 * Lets script callers vibrate the device once, for the number of milliseconds given as a string in
 * the request. The public method parses and validates the input and sends the reply, while the
 * private overload only drives the Vibrator. Both run a PatchProxy check first and return early
 * when it reports the call as supported.
 */
package app.web.bridge.vibrate

import android.content.Context
import android.os.Vibrator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.kraken.container.AbilityGroupForKraken
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

@AbilityGroupForKraken
@AbilityGroupForRN
@AbilityGroupForWeb
class VibrateAbility : JsAbility() {
    /**
     * The string "200" parses to 200 and gives a 200 ms vibration. Strings like "abc" or "1.5"
     * make toLong throw, so the caller gets "-1" and the device does not vibrate.
     */
    @AbilityMethodForJs(param = SystemShakeParam::class)
    fun systemShake(req: JsMethodCompleter<SystemShakeParam>) {
        if (PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 30676, arrayOf(JsMethodCompleter::class.java), Void.TYPE).isSupported) {
            return
        }
        val time : Long
        try {
            time = req.data.time.toLong()
        } catch (e : NumberFormatException) {
            e.printStackTrace()
            req.completeWithStringDebugMsg("-1", "time不是数字")
            return
        }
        systemShake(req.jsContainer.getContext(), time)
        req.completeWithStringDebugMsg("0", "调用成功")
    }

    /**
     * This overload is chosen by its (Context, Long) parameter types, so the call from the public
     * method is not recursive. Its time is boxed into the PatchProxy argument array, while the
     * primitive long class is given as the argument type.
     */
    private fun systemShake(context: Context, time: Long) {
        if (PatchProxy.proxy(
                arrayOf(context, time),
                this,
                changeQuickRedirect,
                false,
                30677,
                arrayOf(Context::class.java, Long::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The pattern {0, time} means no delay, then vibrate for time ms. A repeat index of -1
        // plays the pattern only once.
        vibrator.vibrate(longArrayOf(0, time), -1)

    }

    data class SystemShakeParam(@AbilityRequiredFiled var time: String) : InvokeParam() {
        companion object {
            @JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
