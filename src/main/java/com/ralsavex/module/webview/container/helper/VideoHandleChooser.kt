/*
 * Handles a WebView video file-chooser request: with capture enabled it records at once, otherwise
 * a two-item dialog lets the user choose or record, and null is answered when no dialog opens or
 * nothing is picked.
 */
package com.ralsavex.module.webview.container.helper

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.ralsavex.module.webview.container.buz.bridge.protocol.WebHost
import com.ralsavex.module.webview.container.widget.DialogItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

private suspend fun handleVideoChooser(
    fileChooserParams: WebChromeClient.FileChooserParams,
    handler: WebFileChooseHelper.VideoHandler,
    filePathCallback: ValueCallback<Array<Uri>>,
    helper: WebFileChooseHelper,
    scope: CoroutineScope,
) {
    if (fileChooserParams.isCaptureEnabled) {
        // 该类视频协议可以固定使用摄像头进行拍摄视频
        handler.recordVideo(filePathCallback)
    } else {
        // 该类视频协议需要用户自己选择一种方式
        val fragmentManager = helper.webContainerLayout.host?.getFragment()
            ?.parentFragmentManager
        // Without a parent fragment manager no dialog can open, so the request is answered with
        // null.
        if (fragmentManager == null) {
            filePathCallback.onReceiveValue(null)
        } else {
            // 两个回调共享同一个选择状态
            val isRecordSelect = Ref.BooleanRef()
            helper.showChooseDialog(
                fragmentManager, arrayOf(DialogItem("选择视频"), DialogItem("录像")),
                { if (!isRecordSelect.element) filePathCallback.onReceiveValue(null) },
                { which ->
                    isRecordSelect.element = true
                    // Indexes match the order of the dialog items; the handler calls are launched
                    // in scope because they suspend.
                    when (which) {
                        0 -> scope.launch { handler.chooseVideo(filePathCallback, fileChooserParams) }
                        1 -> scope.launch { handler.recordVideo(filePathCallback) }
                        else -> filePathCallback.onReceiveValue(null)
                    }
                }
            )
        }
    }
}
