/*
 * Checks which thread the lifecycle callbacks run on. It starts inactive, so both callbacks do
 * nothing until setActive(true) is called. Once active, onCreate throws IllegalStateException
 * unless it runs on the main looper's thread. onDestroy throws unless it runs on some other
 * thread.
 */
package app.threadcheck

import android.os.Looper
import app.thread.StateListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ThreadAsserter : StateListener {

    private var enabled = false
    override fun onCreate() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 20974, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (enabled) {
            // Looper.myLooper() returns null on a thread without a looper. Null differs from the
            // main looper, so such a thread also fails this check.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw IllegalStateException("Assertion failed: NOT in main thread")
            }
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 20975, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (enabled) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw IllegalStateException("Assertion failed: NOT in sub thread")
            }
        }
    }

    override fun setActive(flag: Boolean) {
        enabled = flag
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
