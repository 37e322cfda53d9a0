/*
 * Adds app rules to the activity hooks. Activity starts must pass a PermissionChecker3 check, and
 * back presses on dialogs and back key-downs are refused while the shared DialogFlags are set.
 * Each override first lets a patch on its own changeQuickRedirect answer, then applies its rule.
 * If the rule does not decide, it defers to ActivityKeyAspect, whose default is false. Key up,
 * long press and multiple are inherited unchanged.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.base.permission.PermissionChecker3
import com.ralsavex.uilib.dialog.event.DialogFlags
import com.ralsavex.zpm.ZPMManager

class AppActivityKeyAspect : ActivityKeyAspect() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun interceptActivityStart(
        activity: Activity,
        intent: Intent?,
        requestCode: Int,
        bundle: Bundle?
    ): Boolean {
        // This checks the subclass's own changeQuickRedirect. The later super call checks the base
        // class's field separately.
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf(activity, intent, requestCode, bundle),
            this,
            changeQuickRedirect,
            false,
            1526,
            arrayOf(
                Activity::class.java,
                Intent::class.java, Int::class.javaPrimitiveType, Bundle::class.java
            ),
            Boolean::class.javaPrimitiveType
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // The intent first passes through putCheckerExtras together with requestCode, and
        // checkFromActivity checks the value that call returns. When the check fails, the method
        // answers true and ZPMManager is never told about the start.
        val instance: PermissionChecker3 = PermissionChecker3.getInstance()
        if (!instance.checkFromActivity(activity, instance.putCheckerExtras(intent, true, requestCode))) {
            return true
        }
        // This point is reached only after the permission check passes. The base call then
        // supplies the answer, which is false unless a patch on ActivityKeyAspect responds.
        ZPMManager.handleOpenNextPage(activity, intent)
        return super.interceptActivityStart(activity, intent, requestCode, bundle)
    }

    override fun interceptDialogBack(activity: Activity): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf(activity),
            this,
            changeQuickRedirect,
            false,
            1527,
            arrayOf(Activity::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Only blockClose matters here, whereas onActivityKeyDown needs blockCancel as well.
        // AppActivityLifecycleAspect resets both flags whenever an activity stops.
        if (DialogFlags.blockClose) {
            return true
        }
        return super.interceptDialogBack(activity)
    }

    override fun interceptPermissionCheck(activity: Activity): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf(activity),
            this,
            changeQuickRedirect,
            false,
            1528,
            arrayOf(Activity::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // TextUtils.equals treats two null tags as equal, so an activity with no tag matches a
        // checker whose tag is also null while a check runs. On a match, finishAfterStart is set
        // before answering true, and a non-BaseActivity never matches.
        if (activity is BaseActivity && PermissionChecker3.getInstance().isChecking() && TextUtils.equals(
                activity.getTag(),
                PermissionChecker3.getInstance().getTag()
            )
        ) {
            PermissionChecker3.getInstance().finishAfterStart = true
            return true
        }
        return super.interceptPermissionCheck(activity)
    }

    override fun onActivityKeyDown(
        activity: Activity,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf(activity, keyCode, event),
            this,
            changeQuickRedirect,
            false,
            1529,
            arrayOf(
                Activity::class.java,
                Int::class.javaPrimitiveType, KeyEvent::class.java
            ),
            Boolean::class.javaPrimitiveType
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // For example, a back press with blockClose true and blockCancel false falls through to
        // super and answers false unless patched. With both flags true, the key-down answers true.
        // Any other key code goes straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (DialogFlags.blockClose && DialogFlags.blockCancel) {
                return true
            }
        }
        return super.onActivityKeyDown(activity, keyCode, event)
    }
}
