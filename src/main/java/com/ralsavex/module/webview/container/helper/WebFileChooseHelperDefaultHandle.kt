/*
 * Launches the file-chooser intent built from the params, waits for its result and passes the
 * parsed Uris to the callback. If anything throws, the error is logged and the callback gets null
 * instead.
 */
package com.ralsavex.module.webview.container.helper

import android.content.Intent
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import com.ralsavex.module.webview.container.WebContainer

/**
 * 通过 fileChooserParams 创建的 Intent 选择文件，并把结果回调给 filePathCallback；出错时回调 null
 * */
internal suspend inline fun WebFileChooseHelper.handleDefault(
    fileChooserParams: FileChooserParams,
    filePathCallback: ValueCallback<Array<Uri>>,
) {
    try {
        val intent = fileChooserParams.createIntent().apply {
            addFlags(FLAG_GRANT_READ_URI_PERMISSION)
        }
        val (resultCode: Int, data: Intent?) = launchForResult(intent)
        data?.addFlags(FLAG_GRANT_READ_URI_PERMISSION)
        // A cancelled result parses to null, so the page still gets an answer.
        filePathCallback.onReceiveValue(
            FileChooserParams.parseResult(resultCode, data)
        )
    } catch (throwable: Throwable) {
        WebContainer.getDelegateSet().logDelegate
            .error("WebContainer_WebFileChooser", throwable.toString(), throwable)
        filePathCallback.onReceiveValue(null)
    }
}
