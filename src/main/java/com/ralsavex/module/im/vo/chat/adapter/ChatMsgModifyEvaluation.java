package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * 聊天消息类 - 修改评价提示 (type 12); its text is the message's text content.
 */
@Keep
public class ChatMsgModifyEvaluation extends ChatMsgBase {

    public ChatMsgModifyEvaluation(MessageVo entity) {
        super(entity);
    }
}
