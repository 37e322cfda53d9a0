package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * 聊天消息类 - 文本 (type 1). A text hidden by a risk tip shows its original only once the user
 * asks for it (showOriginalText).
 */
@Keep
public class ChatMsgText extends ChatMsgBase {

    private boolean originalTextShown;

    public ChatMsgText() {
    }

    public ChatMsgText(MessageVo entity) {
        super(entity);
    }

    public static ChatMsgText check(ChatMsgBase info) {
        if (info instanceof ChatMsgText && 1 == info.getType()) {
            return (ChatMsgText) info;
        }
        return null;
    }

    /** The text as sent. */
    public String getOriginalText() {
        return getTextContent();
    }

    public void showOriginalText(boolean show) {
        originalTextShown = show;
    }

    public boolean isOriginalTextShown() {
        return originalTextShown;
    }
}
