/*
 * Value holder for an activity, a fragment manager, an optional zpmPageId and a dismiss callback,
 * with equals, hashCode and toString written out over all four fields. Each of the three methods
 * first calls PatchProxy.proxy and returns that call's result when it reports isSupported;
 * otherwise the method's own body runs.
 */
package com.ralsavex.uilib.moredialog

import androidx.fragment.app.FragmentManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.base.page.BaseActivity

class MoreDialogContext(
    private val activity: BaseActivity,
    private val fragmentManager: FragmentManager,
    private val zpmPageId: String?,
    private val onDismiss: () -> Unit
) {
    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38582, arrayOf<Class<*>?>(), String::class.java)
        return if (proxyResult.isSupported) proxyResult.result as String else "ChannelClickContext(activity=" + activity + ", fragmentManager=" + fragmentManager + ", zpmPageId=" + zpmPageId + ", onDismiss=" + onDismiss + ")"
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38583, arrayOf<Class<*>?>(), Integer.TYPE)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // Folds the same four fields that equals compares, multiplying by 31 at each step, so
        // equal contexts hash alike. A null zpmPageId adds 0.
        var result = activity.hashCode()
        result = result * 31 + fragmentManager.hashCode()
        result = result * 31 + (zpmPageId?.hashCode() ?: 0)
        result = result * 31 + onDismiss.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 38584, arrayOf<Class<*>?>(Any::class.java), java.lang.Boolean.TYPE)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is MoreDialogContext) return false

        if (activity != other.activity) return false
        if (fragmentManager != other.fragmentManager) return false
        if (zpmPageId != other.zpmPageId) return false
        // onDismiss is compared with the function value's own equals, so contexts built with
        // distinct lambda instances are normally unequal even when every other field matches.
        if (onDismiss != other.onDismiss) return false

        return true
    }

    companion object {
        /**
         * Read by every PatchProxy.proxy call in this class as its redirect argument.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
