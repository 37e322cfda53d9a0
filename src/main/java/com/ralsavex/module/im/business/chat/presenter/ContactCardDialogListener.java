/*
 * Dialog callback for a contact card: on event code 1002 it shows loading and sends an
 * AddUserWechatRequest with the contact value placed in the wechat, mobile or qq field chosen by
 * contactType. ContactCardSendCaller then hides loading and, on success, asks the presenter to
 * send the card message using this listener's fields.
 */
package com.ralsavex.module.im.business.chat.presenter;

import com.ralsavex.module.im.vo.chat.adapter.ChatMsgQuickHint;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.im.request.AddUserWechatRequest;

public class ContactCardDialogListener extends DialogCallbacks {

    final String contactType;
    final String contactValue;
    // 当前卡片
    final ChatMsgQuickHint contactCard;
    final String sourceKey;
    final ChatPresenter presenter;

    ContactCardDialogListener(ChatPresenter presenter, String contactType, String contactValue, ChatMsgQuickHint card, String sourceKey) {
        this.presenter = presenter;
        this.contactType = contactType;
        this.contactValue = contactValue;
        this.contactCard = card;
        this.sourceKey = sourceKey;
    }

    @Override
    public void onEvent(DialogEvent event) {
        // Null events and any code other than 1002 are ignored.
        if (event == null) {
            return;
        }
        if (event.getCode() == 1002) {
            presenter.view.showLoading(true);
            AddUserWechatRequest request = FormRequestEntity.get().addReqParamInfo(AddUserWechatRequest.class);
            // An unrecognised contactType leaves all three fields unset, and the request is still
            // sent.
            if ("wechat".equals(contactType)) {
                request.setWechat(contactValue);
            } else if ("mobile".equals(contactType)) {
                request.setMobile(contactValue);
            } else if ("qq".equals(contactType)) {
                request.setQq(contactValue);
            }
            // Passes this listener so the caller can read the card, contact and source key once
            // the server answers.
            request.send(presenter.getCancellable(), new ContactCardSendCaller(this));
        }
    }
}
