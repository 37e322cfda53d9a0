package com.ralsavex.module.webview.container.helper

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.ralsavex.module.webview.container.widget.DialogItem
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * 图片分支协程：开启拍照时直接拍照，否则弹出选择对话框，由用户在相册与拍照之间选择。
 *
 * @param fileChooserParams 文件选择参数，isCaptureEnabled 为 true 时直接拍照
 * @param handler 图片处理器
 * @param filePathCallback JS 回调
 * @param helper 父 helper，用于取 host 所在 Fragment 的 parentFragmentManager 并弹出对话框
 * @param coroutineScope 传给菜单点击回调的协程作用域
 */
internal suspend fun imageHandleSuspend(
    fileChooserParams: WebChromeClient.FileChooserParams,
    handler: WebFileChooseHelper.ImageHandler,
    filePathCallback: ValueCallback<Array<Uri>>,
    helper: WebFileChooseHelper,
    coroutineScope: CoroutineScope,
) {
    // 1. 有拍照属性，直接拍照
    if (fileChooserParams.isCaptureEnabled) {
        // With capture enabled no dialog is shown, so the photo handler alone answers the
        // callback.
        handler.takePhoto(filePathCallback)
        return
    }

    // 2. 取不到 FragmentManager 时直接回调 null
    val host = helper.webContainerLayout.host
    val fm = host?.getFragment()?.parentFragmentManager
    if (fm == null) {
        // Null reports a cancel. The callback must still be answered once, or the WebView will not
        // offer a chooser again.
        filePathCallback.onReceiveValue(null)
        return
    }

    // 记录用户是否进行了点击操作
    val clicked = Ref.BooleanRef()
    // One clicked flag is shared by both dialog callbacks.
    helper.showChooseDialog(
        fm,
        arrayOf(
            DialogItem("选择照片"),
            DialogItem("拍照"),
        ),
        { if (!clicked.element) filePathCallback.onReceiveValue(null) },
        ImageChooserOptionListener(clicked, coroutineScope, filePathCallback, handler, fileChooserParams),
    )
}
