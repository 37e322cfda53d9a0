/*
 * Receives permission request results with the same parameters as
 * Activity.onRequestPermissionsResult.
 */
package com.ralsavex.module.webview.container.buz.bridge

/**
 * Description:相当于 [android.app.Activity.onRequestPermissionsResult]
 */
interface PermissionResultListener {

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
