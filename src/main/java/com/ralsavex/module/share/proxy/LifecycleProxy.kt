/*
 * Receives the callbacks that LifecycleProxyActivity forwards to it. Every method except onFinish
 * gets the hosting activity. Each method has an empty default, so a subclass overrides only the
 * events it needs.
 */
package com.ralsavex.module.share.proxy

import android.app.Activity
import android.content.Intent
import android.os.Bundle

abstract class LifecycleProxy {

    open fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
    }

    open fun onStart(activity: Activity) {
    }

    open fun onResume(activity: Activity) {
    }

    open fun onPause(activity: Activity) {
    }

    open fun onStop(activity: Activity) {
    }

    open fun onDestroy(activity: Activity) {
    }

    /**
     * Called when the hosting activity finishes, right after super.finish and before onDestroy.
     */
    open fun onFinish() {
    }

    open fun onResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    open fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray) {

    }
}
