/*
 * Puts the outer-app launch check ahead of the Activity start checks inherited from
 * ActivityKeyAspect.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class ActivityOuterLaunchInterceptor : ActivityKeyAspect() {
    override fun interceptActivityStart(
        activity: Activity,
        intent: Intent?,
        requestCode: Int,
        options: Bundle?
    ): Boolean {
        // The || stops early, so super is consulted only when OuterAppLaunchInterceptor lets the
        // start through; true blocks the start.
        return (OuterAppLaunchInterceptor.shouldInterceptLaunch(activity, intent, requestCode, options) || 
            super.interceptActivityStart(activity, intent, requestCode, options))
    }
}
