/*
 * Handles the response to the contact-card save request started by ContactCardDialogListener. Each
 * outcome first checks whether the presenter is detached and, if so, returns without touching the
 * UI. Otherwise loading is hidden. Errors show a generic alert toast and failures show the
 * server's message. Success logs an event from the card's fields and then has the presenter send
 * the contact card message.
 */
package com.ralsavex.module.im.business.chat.presenter;

import com.ralsavex.module.im.common.utils.chat.ChatWxcardUtils;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;

import app.res.color.ClientLogUtil;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

public class ContactCardSendCaller implements IReqWithEntityCaller<Object> {

    final ContactCardDialogListener dialogListener;

    ContactCardSendCaller(ContactCardDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onError(ReqError reqError, IRequestEntity requestEntity) {
        if (dialogListener.presenter.isDetachedFlag()) {
            return;
        }
        dialogListener.presenter.view.showLoading(false);
        ToastBuilder.make("服务端错误", CroutonStyle.ALERT).show();
    }

    @Override
    public void onFail(ResponseErrorEntity responseErrorInfo, IRequestEntity requestEntity) {
        if (dialogListener.presenter.isDetachedFlag()) {
            return;
        }
        dialogListener.presenter.view.showLoading(false);
        // A null error entity hides loading but shows no toast at all.
        if (responseErrorInfo != null) {
            ToastBuilder.make(responseErrorInfo.getRespErrorMsg(), CroutonStyle.ALERT).show();
        }
    }

    @Override
    public void onSuccess(Object resp, IRequestEntity requestEntity) {
        if (dialogListener.presenter.isDetachedFlag()) {
            return;
        }

        // Logged before sending, with the card title, the normalised poke scene type and the
        // selected answer reply.
        ClientLogUtil.logEvent("PAGECHAT",
                "contactCardEditDoneSend",
                "name", dialogListener.contactCard.getQuickHintTitle(),
                "type", ChatWxcardUtils.normalizeContactType(dialogListener.contactCard.getPokeSceneType()),
                "isActive", dialogListener.contactCard.getQuickHintSelectAnswerReply());
        dialogListener.presenter.view.showLoading(false);
        // Sends with the card's client id plus the contact type, value and source key captured
        // when the dialog listener was built.
        dialogListener.presenter.sendContactCardMsg(dialogListener.contactCard.getClientId(), dialogListener.contactType,
                dialogListener.contactValue, dialogListener.sourceKey);
    }
}
