/*
 * Reacts to events from the sign-in dialog. A confirm click is traced with the dialog's status,
 * and code 1000 asks SignDialogController to show the bottom banner. The banner uses the bottom
 * data captured when this callback was built.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.controller

import com.ralsavex.hunter.bussiness.maintab.buy.model.FrontPageBottomDto
import com.ralsavex.hunter.bussiness.maintab.buy.model.FrontPageDto
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks

class SignDialogCallback(
    private val frontPageDto: FrontPageDto?,
    private val frontPageBottomDto: FrontPageBottomDto?,
) : DialogCallbacks<Any>() {

    /**
     * The two checks are independent on each event, and a null status or null bottom data is
     * passed on unchanged.
     */
    override fun onEvent(entity: DialogEvent) {
        super.onEvent(entity)
        entity.run {
            //用户点击了确认按钮
            if (code == 1004) {
                LegoTracer.traceParams(
                    "signInAlert",
                    "confrimClick",
                    "status",
                    frontPageDto?.status
                )
            }
            if (code == 1000) {
                //触发底部提示展示
                SignDialogController.dispatchBottomCover(frontPageBottomDto)
            }
        }
    }


}
