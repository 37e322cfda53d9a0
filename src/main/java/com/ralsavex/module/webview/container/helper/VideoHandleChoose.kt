package com.ralsavex.module.webview.container.helper

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

/**
 * 用户点击对话框第一项时的选择视频分支。
 *
 * @param handler 视频处理器
 * @param filePathCallback JS 回调
 * @param params 文件选择参数
 */
internal suspend fun videoHandleChoose(
    handler: WebFileChooseHelper.VideoHandler,
    filePathCallback: ValueCallback<Array<Uri>>,
    params: WebChromeClient.FileChooserParams?,
) {
    // params may be null. It is passed through unchanged for the handler to interpret.
    handler.chooseVideo(filePathCallback, params ?: return filePathCallback.onReceiveValue(null))
}
