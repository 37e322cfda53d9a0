package com.ralsavex.module.webview.container.helper

import android.net.Uri
import android.webkit.ValueCallback

/**
 * 用户点击对话框第二项时的拍摄视频分支。
 *
 * @param handler 视频处理器
 * @param filePathCallback JS 回调
 */
internal suspend fun videoHandleCapture(
    handler: WebFileChooseHelper.VideoHandler,
    filePathCallback: ValueCallback<Array<Uri>>,
) {
    // Only this handler answers filePathCallback on this branch.
    handler.recordVideo(filePathCallback)
}
