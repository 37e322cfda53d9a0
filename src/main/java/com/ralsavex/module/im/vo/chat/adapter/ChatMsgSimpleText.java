package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * 聊天消息类 - 简单提示文本 (type 1004), e.g. a send-failed notice; innerType says which notice,
 * kept in the extend column.
 */
@Keep
public class ChatMsgSimpleText extends ChatMsgBase {

    private int innerType;

    /** A local notice shown right after preMessage, in the same chat. */
    public ChatMsgSimpleText(ChatMsgBase preMessage, String text) {
        ChatMsgBase.addBaseParams(this, preMessage.getTargetUid());
        setTime(preMessage.getTime() + 1);
        setInfoId(preMessage.getInfoId());
        setType(1004);
        setTextContent(text);
    }

    public ChatMsgSimpleText(MessageVo entity) {
        super(entity);
        if (entity != null && entity.getExtend() != null) {
            try {
                innerType = Integer.parseInt(entity.getExtend().trim());
            } catch (NumberFormatException e) {
                innerType = 0;
            }
        }
    }

    @Override
    public MessageVo generate() {
        MessageVo entity = super.generate();
        entity.setExtend(String.valueOf(innerType));
        return entity;
    }

    public int getInnerType() {
        return innerType;
    }

    public void setInnerType(int innerType) {
        this.innerType = innerType;
    }
}
