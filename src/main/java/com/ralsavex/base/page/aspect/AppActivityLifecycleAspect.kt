/*
 * Gives the app's activity lifecycle its work. Route parameters are injected on create and on new
 * intents, and a pageCode trace parameter is set on create and resume for BaseActivity pages that
 * request it. It also notifies the sharing and permission helpers and resets the dialog flags on
 * stop. Each override checks its own patch, then calls super before its own steps, so patches on
 * both classes get their turn. Restart, pause, start, saved state and permission results are left
 * to the base class.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Pair

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.lego.clientlog.LegoManager
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.base.share.framework.ShareManager
import com.ralsavex.uilib.dialog.event.DialogFlags
import com.ralsavex.base.permission.PermissionChecker3
import app.router.core.RouteHelper

class AppActivityLifecycleAspect : ActivityLifecycleAspect() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onActivityCreate(
        activity: Activity,
        bundle: Bundle?
    ) {
        if (PatchProxy.proxy(
                arrayOf(activity, bundle),
                this,
                changeQuickRedirect,
                false,
                1513,
                arrayOf(
                    Activity::class.java,
                    Bundle::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onActivityCreate(activity, bundle)
        // Route parameters are injected for every activity, not only for BaseActivity pages.
        RouteHelper.injectActivityParams(activity)
        if (activity is BaseActivity && activity.autoAddLegoPageCode()) {
            // The two parts of getPageNameCode are joined with an underscore: a pair of home and
            // 12 gives home_12. A null part becomes the text null through string concatenation.
            val pair: Pair<String?, String?> = activity.getPageNameCode()
            LegoManager.getInstance().addCommonTraceParam(activity.getApplicationContext(), "pageCode", pair.first + "_" + pair.second)
        }
    }

    override fun onActivityResume(activity: Activity) {
        if (PatchProxy.proxy(
                arrayOf(activity),
                this,
                changeQuickRedirect,
                false,
                1514,
                arrayOf(Activity::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onActivityResume(activity)
        // Only BaseActivity pages are touched. While ShareManager reports sharing in progress, the
        // page's busy state is cleared. pageCode is written again on every resume, not only at
        // creation.
        if (activity is BaseActivity) {
            if (ShareManager.isSharing()) {
                activity.setOnBusy(false)
            }
            if (activity.autoAddLegoPageCode()) {
                val pair: Pair<String?, String?> = activity.getPageNameCode()
                LegoManager.getInstance().addCommonTraceParam(activity.getApplicationContext(), "pageCode", pair.first + "_" + pair.second)
            }
        }
    }

    override fun onActivityStop(activity: Activity) {
        if (PatchProxy.proxy(
                arrayOf(activity),
                this,
                changeQuickRedirect,
                false,
                1516,
                arrayOf(Activity::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onActivityStop(activity)
        // DialogFlags are shared rather than held per activity. Stopping any activity therefore
        // clears both blocks that AppActivityKeyAspect reads, and the next page starts with back
        // handling unblocked.
        DialogFlags.blockClose = false
        DialogFlags.blockCancel = false
    }

    override fun onActivityDestroy(activity: Activity) {
        if (PatchProxy.proxy(
                arrayOf(activity),
                this,
                changeQuickRedirect,
                false,
                1515,
                arrayOf(Activity::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onActivityDestroy(activity)
        // This runs after every activity is destroyed, with no check of which activity it was.
        PermissionChecker3.getInstance().retryPendingCheck()
    }

    override fun onActivityNewIntent(
        activity: Activity,
        intent: Intent?
    ) {
        if (PatchProxy.proxy(
                arrayOf(activity, intent),
                this,
                changeQuickRedirect,
                false,
                1517,
                arrayOf(
                    Activity::class.java,
                    Intent::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onActivityNewIntent(activity, intent)
        // A null intent skips injection. A non-null intent with no extras still passes its null
        // extras on to RouteHelper.
        if (intent != null) {
            RouteHelper.injectParams(activity, intent.getExtras())
        }
    }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        if (PatchProxy.proxy(
                arrayOf(activity, requestCode, resultCode, intent),
                this,
                changeQuickRedirect,
                false,
                1518,
                arrayOf(
                    Activity::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Intent::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onActivityResult(activity, requestCode, resultCode, intent)
        // Every result is forwarded whatever its requestCode. ShareManager receives the codes and
        // the intent exactly as received here.
        ShareManager.onActivityResult(requestCode, resultCode, intent)
    }
}
