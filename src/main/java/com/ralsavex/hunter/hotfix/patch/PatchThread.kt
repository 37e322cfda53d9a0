/*
 * Runs Robust's PatchExecutor thread with the given manipulator and callback, then notifies an
 * optional FinishListener on the main thread. run calls super.run, which fetches, verifies and
 * applies the patch on this thread. Only after that does it post onFinish through a Handler on the
 * main looper. The Handler is created lazily, so it is never built when there is no listener.
 */
package com.ralsavex.hunter.hotfix.patch

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchExecutor
import com.meituan.robust.PatchManipulate
import com.meituan.robust.PatchProxy
import com.meituan.robust.RobustCallBack
import com.ralsavex.hunter.hotfix.common.HotfixLogger
import com.ralsavex.hunter.startup.callback.FinishListener

/**
 * 热修复补丁加载线程。这里主要是让加载补丁操作在子线程中执行。
 */
internal class PatchThread(
        context: Context, patchManipulate: PatchManipulate,
        robustCallBack: RobustCallBack,
        private val callback: FinishListener? = null
) : PatchExecutor(context, patchManipulate, robustCallBack) {

    /**
     * Built on first access only, and bound to the main looper whatever thread touches it.
     */
    private val lazyHandler by lazy { Handler(Looper.getMainLooper()) }

    private val handler: Handler
        get() {
            val atomicPatchProxy = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 12667, emptyArray<Class<*>>(), Handler::class.java)
            return if (atomicPatchProxy.isSupported) atomicPatchProxy.result as Handler else lazyHandler
        }

    override fun run() {
        val atomicPatchProxy = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 12668, emptyArray<Class<*>>(), Void.TYPE)
        if (atomicPatchProxy.isSupported) {
            return
        }
        HotfixLogger.debug("PatchThread start")
        // Returns only after the whole fetch-and-apply attempt has ended, whether it succeeded or
        // failed, so onFinish never comes before it.
        super.run()

        // Posted rather than called directly, so the listener runs on the main thread. With no
        // listener, the Handler is never created.
        callback?.let { handler.post { callback.onFinish() } }
        HotfixLogger.debug("PatchThread finish")
    }

    companion object {
        /**
         * While null, the handler getter and run use their own bodies.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
