/*
 * Blocks a Fragment's activity starts that fail the PermissionChecker3 check, adding checker
 * extras to the intent before checking.
 */
package com.ralsavex.base.page.aspect

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralsavex.base.permission.PermissionChecker3

class PermissionIntentInterceptor : FragmentIntentInterceptor(){
    override fun shouldInterceptStart(
        fragment: Fragment,
        intent: Intent?,
        options: Bundle?
    ): Boolean {
        // A plain start passes -1 as the request code, while the for-result variant passes the
        // caller's requestCode.
        val checkPassed = PermissionChecker3.getInstance().checkFromFragment(
            fragment,
            PermissionChecker3.getInstance().putCheckerExtras(intent, true, -1)
        )
        // A failed check blocks the start; a pass falls back to the base default, which is false.
        if (!checkPassed) return true
        return super.shouldInterceptStart(fragment, intent, options)
    }

    override fun shouldInterceptStartForResult(
        fragment: Fragment,
        intent: Intent?,
        requestCode: Int,
        options: Bundle?
    ): Boolean {
        val checkPassed = PermissionChecker3.getInstance().checkFromFragment(
            fragment,
            PermissionChecker3.getInstance().putCheckerExtras(intent, true, requestCode)
        )
        if (!checkPassed) return true
        return super.shouldInterceptStartForResult(fragment, intent, requestCode, options)
    }
}
