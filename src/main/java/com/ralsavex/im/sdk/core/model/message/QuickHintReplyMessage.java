/*
 * Quick-keyboard reply message that builds the shared record with type code 8. It copies the reply
 * text, reply type and auto flag onto the record through the getters.
 */
package com.ralsavex.im.sdk.core.model.message;

import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * 快捷键盘回复消息体
 */
public class QuickHintReplyMessage extends BaseMessage {
    private String replyText;
    private String replyType;
    private String replyAuto;

    @Override
    public MessageVo createMessage() {
        MessageVo vo = super.createMessage();
        vo.setQuickHintReplyText(this.getReplyText());
        vo.setQuickHintReplyType(this.getReplyType());
        vo.setQuickHintReplyAuto(this.getReplyAuto());
        vo.setType(8); // QuickHintReply
        return vo;
    }

    public String getReplyAuto() {
        return replyAuto;
    }

    public String getReplyText() {
        return replyText;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setReplyAuto(String replyAuto) {
        this.replyAuto = replyAuto;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

}
