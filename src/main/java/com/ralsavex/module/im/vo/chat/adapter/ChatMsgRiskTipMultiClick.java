package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;

import com.ralsavex.module.im.vo.chat.ChatSpamMsgMultiClickVo;

/**
 * 聊天消息类 - 多选项风险提示 (type 1009): a risk tip with clickable options raised by a received
 * message; shown only, not stored.
 */
@Keep
public class ChatMsgRiskTipMultiClick extends ChatMsgBase {

    public static final int TYPE = 1009;

    private final ChatSpamMsgMultiClickVo multiClickVo;

    public ChatMsgRiskTipMultiClick(long clientId, long targetUid, long time, ChatSpamMsgMultiClickVo multiClickVo) {
        setClientId(clientId);
        setUserId(targetUid);
        setTargetUid(targetUid);
        setTime(time);
        setReceived(true);
        setType(TYPE);
        this.multiClickVo = multiClickVo;
    }

    public static ChatMsgRiskTipMultiClick check(ChatMsgBase info) {
        if (info instanceof ChatMsgRiskTipMultiClick && TYPE == info.getType()) {
            return (ChatMsgRiskTipMultiClick) info;
        }
        return null;
    }

    public ChatSpamMsgMultiClickVo getMultiClickVo() {
        return multiClickVo;
    }
}
