package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

/**
 * A template poke reason: its message id and text.
 */
@Keep
public class TemplateMessageVo {

    private String messageId;
    private String content;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
