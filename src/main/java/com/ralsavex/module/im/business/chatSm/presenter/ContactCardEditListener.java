package com.ralsavex.module.im.business.chatSm.presenter;

import com.ralsavex.module.im.common.utils.chat.ChatWxcardUtils;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgQuickHint;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.im.request.AddUserWechatRequest;
import com.ralsavex.module.im.business.chatSm.ChatSmLogger;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * Confirm callback of the ChatSm contact-card dialog: submits the edited contact and, once the
 * server has accepted it, sends it as a contact card through the presenter.
 */
class ContactCardEditListener extends DialogCallbacks {

    private final ChatPresenter presenter;
    private final String contactType;
    private final String contactValue;
    // the card being edited
    private final ChatMsgQuickHint contactCard;
    private final String sendTip;

    ContactCardEditListener(ChatPresenter presenter, String contactType, String contactValue, ChatMsgQuickHint card, String sendTip) {
        this.presenter = presenter;
        this.contactType = contactType;
        this.contactValue = contactValue;
        this.contactCard = card;
        this.sendTip = sendTip;
    }

    @Override
    public void onEvent(DialogEvent event) {
        // Only the confirm button (1002) submits; other events do nothing.
        if (event == null || event.getCode() != 1002) {
            return;
        }
        presenter.view.showLoading(true);
        AddUserWechatRequest request = FormRequestEntity.get().addReqParamInfo(AddUserWechatRequest.class);
        // Only "wechat", "mobile" and "qq" set a field.
        if ("wechat".equals(contactType)) {
            request.setWechat(contactValue);
        } else if ("mobile".equals(contactType)) {
            request.setMobile(contactValue);
        } else if ("qq".equals(contactType)) {
            request.setQq(contactValue);
        }
        request.send(presenter.getCancellable(), new IReqWithEntityCaller<Object>() {
            @Override
            public void onSuccess(Object resp, IRequestEntity requestEntity) {
                if (presenter.isViewDetached()) {
                    return;
                }
                ChatSmLogger.log("PAGECHAT", "contactCardEditDoneSend",
                        "name", contactCard.getQuickHintTitle(),
                        "type", ChatWxcardUtils.normalizeContactType(contactCard.getPokeSceneType()),
                        "isActive", contactCard.getQuickHintSelectAnswerReply());
                presenter.view.showLoading(false);
                // The card replaces the edited prompt, whose client id is passed along.
                presenter.sendContactCardMsg(contactCard.getClientId(), contactType, contactValue, sendTip);
            }

            @Override
            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                if (presenter.isViewDetached()) {
                    return;
                }
                presenter.view.showLoading(false);
                ToastBuilder.make("服务端错误", CroutonStyle.ALERT).show();
            }

            @Override
            public void onFail(ResponseErrorEntity responseErrorInfo, IRequestEntity requestEntity) {
                if (presenter.isViewDetached()) {
                    return;
                }
                presenter.view.showLoading(false);
                if (responseErrorInfo != null) {
                    ToastBuilder.make(responseErrorInfo.getRespErrorMsg(), CroutonStyle.ALERT).show();
                }
            }
        });
    }
}
