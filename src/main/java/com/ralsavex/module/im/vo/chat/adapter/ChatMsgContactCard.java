/*
 * Wraps a stored MessageVo as a contact-card chat message with type code 10. It copies a type, a
 * name and three tip strings from MessageVoWrapperContactCard, and gives a summary text chosen by
 * direction.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperContactCard;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

public class ChatMsgContactCard extends ChatMsgBase {
    /**
     * Read by PatchProxy.proxy; a supported result replaces the body of getTextContentFormatted.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String type;
    private String name;
    private String riskTip;
    private String sendTip;
    private String receiveTip;

    public ChatMsgContactCard(MessageVo messageVo) {
        super(messageVo);
        MessageVoWrapperContactCard wrapperCard = MessageVoWrapperContactCard.getInstance(messageVo);
        // With no wrapper, the five card fields stay null and only the base fields from super are
        // set.
        if (wrapperCard == null) {
            return;
        }
        type = wrapperCard.getType();
        name = wrapperCard.getName();
        riskTip = wrapperCard.getRiskTip();
        sendTip = wrapperCard.getSendTip();
        receiveTip = wrapperCard.getReceiveTip();
    }

    @Override
    public String getTextContentFormatted() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26206, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The summary depends only on isReceived, not on any of the card fields.
        return ServiceLocator.resources().getString(isReceived() ? R.string.chat_contact_card_text_received : R.string.chat_contact_card_text_send);
    }

    @Override
    public int getType() {
        return 10;
    }
}
