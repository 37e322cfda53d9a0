package com.ralsavex.module.im.vo.chat.adapter;

import android.text.Spannable;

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

    /** The tip text built for the list position spanCacheKey, kept so rebinding reuses it. */
    private Spannable spanCache;
    private int spanCacheKey = -1;

    public Spannable getSpanCache() {
        return spanCache;
    }

    public void setSpanCache(Spannable spanCache) {
        this.spanCache = spanCache;
    }

    public int getSpanCacheKey() {
        return spanCacheKey;
    }

    public void setSpanCacheKey(int spanCacheKey) {
        this.spanCacheKey = spanCacheKey;
    }
}
