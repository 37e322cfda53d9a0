/*
 * Shows the optional update dialog when ApkUpdateUtil runs it from the decor-view post, with the
 * server's description, a later button and an update button. Back closes it but the layout is not
 * cancelable; button events go to NoticeUpdateCallback.
 */
package com.ralsavex.hunter.bussiness.update

import com.ralsavex.hunter.bussiness.update.vo.CheckApkUpdateResultVo
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.presenter.DialogBuilder

internal class NoticeUpdateAction(
    private val checkApkUpdateResultVo: CheckApkUpdateResultVo,
    private val baseActivity: CheckSupportBaseActivity
) : (()->Unit) {

    override fun invoke() {
        showDialog()
    }

    private fun showDialog() {
        DialogBuilder.create()
            .setDialogType("HunterTitleContentLeftAndRightTwoBtnType")
            .setParams(DialogParams<Any>()
                .setTitle("更新提示")
                .setContent(checkApkUpdateResultVo.description)
                .setItems(arrayOf("下次再说","立即更新")))
            .setLayoutConfig(DialogLayoutConfig().setCloseOnBack(true).setCancelable(false))
            .setCallback(NoticeUpdateCallback(baseActivity, checkApkUpdateResultVo))
            .show(baseActivity.supportFragmentManager)
    }
}
