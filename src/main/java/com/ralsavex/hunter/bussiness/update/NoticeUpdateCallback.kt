/*
 * Turns the optional dialog's events into ApkUpdateUtil state. Code 1002 starts the download, and
 * anything else ends the check and suppresses later silent notices.
 */
package com.ralsavex.hunter.bussiness.update

import com.ralsavex.hunter.bussiness.update.vo.CheckApkUpdateResultVo
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks

internal class NoticeUpdateCallback(
    private val activity: CheckSupportBaseActivity,
    private val vo: CheckApkUpdateResultVo
) : DialogCallbacks<Any>() {
    override fun onEvent(event: DialogEvent) {
        super.onEvent(event)
        if (event.code == 1002) {  // 立即更新
            ApkUpdateUtil.startBackgroundDownloadFor(activity, vo)
        } else {  // 其他操作按“下次再说”处理
            ApkUpdateUtil.setCheckingStateFor(false)
            ApkUpdateUtil.setNoticeDismissedFor(true)
        }
        // Cleared on every event. After the update button, isChecking stays true until the
        // download ends.
        ApkUpdateUtil.setUpdateDialogShowing(false)
    }
}
