/*
 * Callback attached to the after-sales tip dialog that MyselfFragment.showMultiTipDialog shows;
 * every event from that dialog arrives in onEvent.
 */
package com.ralsavex.hunter.bussiness.mine

import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks

/**
 * 多弹窗提示的回调，当前仅读取回调码，不做额外处理。
 */
internal class MultiDialogTipCallback : DialogCallbacks<Any?>() {

    override fun onEvent(dialogCallBackEntity: DialogEvent) {
        val iTag = dialogCallBackEntity.code
    }
}
