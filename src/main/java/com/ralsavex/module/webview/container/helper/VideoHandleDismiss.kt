/*
 * Builds the video dialog's dismiss callback, which shares the clicked flag with the item-click
 * callback.
 */
package com.ralsavex.module.webview.container.helper

import android.net.Uri
import android.webkit.ValueCallback
import kotlin.jvm.internal.Ref

/**
 * "对话框被用户取消"时的回调：若用户没有点任何菜单项，给 JS 回一个 null 表示取消。
 */
internal fun videoHandleDismiss(
    clicked: Ref.BooleanRef,
    filePathCallback: ValueCallback<Array<Uri>>,
): () -> Unit = {
    if (!clicked.element) {
        // A click sets the flag first, so its branch answers instead of this one.
        filePathCallback.onReceiveValue(null)
    }
}
