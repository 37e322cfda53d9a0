/*
 * Callback that passes an Activity result, whose intent may be null, on to a listener.
 */
package com.ralsavex.module.webview.container.buz.bridge

import android.content.Intent

/**
 * Description: onActivityResult 回调监听
 */
interface ActivityResultListener {

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)

}
