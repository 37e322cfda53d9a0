/*
 * Shows the mandatory update dialog when ApkUpdateUtil runs it from the decor-view post. Its
 * invoke builds a two-button dialog showing the server's description. Cancel is turned off on both
 * the params and the layout, and back does not close it, so only a button closes it. The button
 * events go to ForceUpdateCallback.
 */
package com.ralsavex.hunter.bussiness.update

import com.ralsavex.hunter.bussiness.update.vo.CheckApkUpdateResultVo
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.presenter.DialogBuilder

internal class ForceUpdateAction(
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
                .setCancelable(false)
                .setItems(arrayOf("退出采货侠","立即更新")))
            .setLayoutConfig(DialogLayoutConfig().setCloseOnBack(false).setCancelable(false))
            .setCallback(ForceUpdateCallback(baseActivity, checkApkUpdateResultVo))
            .show(baseActivity.supportFragmentManager)
    }
}
