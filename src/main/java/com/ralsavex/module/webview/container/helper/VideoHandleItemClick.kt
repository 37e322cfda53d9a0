/*
 * Builds the video dialog's item-click callback: index 0 chooses a video, 1 records one, and any
 * other index answers null. It sets the shared clicked flag first, so the dismiss callback from
 * videoHandleDismiss does not answer a second time.
 */
package com.ralsavex.module.webview.container.helper

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 根据用户选中的对话框项分发到 [videoHandleChoose] / [videoHandleCapture] 分支。
 */
internal fun videoHandleItemClick(
    clicked: Ref.BooleanRef,
    coroutineScope: CoroutineScope,
    filePathCallback: ValueCallback<Array<Uri>>,
    handler: WebFileChooseHelper.VideoHandler,
    params: WebChromeClient.FileChooserParams?,
): (Int) -> Unit = {
    clicked.element = true
    when (it) {
        // A coroutine is launched here because the branch functions are suspend and this plain
        // callback is not.
        0 -> coroutineScope.launch {
            videoHandleChoose(handler, filePathCallback, params)
        }
        1 -> coroutineScope.launch {
            videoHandleCapture(handler, filePathCallback)
        }
        else -> filePathCallback.onReceiveValue(null)
    }
}
