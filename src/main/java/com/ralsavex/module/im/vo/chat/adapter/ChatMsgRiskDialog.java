package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;

import com.ralsavex.module.im.vo.chat.ChatSpamDialogVo;

/**
 * 聊天消息类 - 风险弹窗 (type 1008): a risk dialog raised by a received message; shown only, not
 * stored.
 */
@Keep
public class ChatMsgRiskDialog extends ChatMsgBase {

    public static final int TYPE = 1008;

    private final ChatSpamDialogVo spamDialogVo;

    public ChatMsgRiskDialog(long clientId, long targetUid, long time, ChatSpamDialogVo spamDialogVo) {
        setClientId(clientId);
        setUserId(targetUid);
        setTargetUid(targetUid);
        setTime(time);
        setReceived(true);
        setType(TYPE);
        this.spamDialogVo = spamDialogVo;
    }

    public ChatSpamDialogVo getSpamDialogVo() {
        return spamDialogVo;
    }
}
