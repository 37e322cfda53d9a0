/*
 * Handles the mandatory dialog's events: code 1002 starts the background download, and any other
 * code finishes the task and kills the process.
 */
package com.ralsavex.hunter.bussiness.update

import com.ralsavex.hunter.bussiness.update.vo.CheckApkUpdateResultVo
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks

internal class ForceUpdateCallback(
    private val activity: CheckSupportBaseActivity,
    private val vo: CheckApkUpdateResultVo
) : DialogCallbacks<Any>() {
    override fun onEvent(event: DialogEvent) {
        super.onEvent(event)
        if (event.code == 1002) {
            // The dialog flag is never cleared on this path, so silent checks keep answering true.
            ApkUpdateUtil.startBackgroundDownloadFor(activity, vo)
        } else {
            ApkUpdateUtil.exitApp(activity)
        }
    }
}
