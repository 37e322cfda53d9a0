package com.ralsavex.module.im.vo.chat.adapter;

import android.text.Spannable;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;

/**
 * 聊天消息类 - 风险提示 (type 1003). The tip travels as JSON in the extend column.
 */
@Keep
public class ChatMsgRiskTip extends ChatMsgBase {

    public static final int TYPE = 1003;

    private ChatInfoRiskTipVo riskTipVo;

    public ChatMsgRiskTip(MessageVo entity) {
        super(entity);
        if (entity != null && entity.getExtend() != null && entity.getExtend().length() > 0) {
            try {
                riskTipVo = new Gson().fromJson(entity.getExtend(), ChatInfoRiskTipVo.class);
            } catch (RuntimeException e) {
                riskTipVo = null;
            }
        }
    }

    /** A new tip with the text tip for the chat with targetUid. */
    public ChatMsgRiskTip(long targetUid, String tip) {
        ChatMsgBase.addBaseParams(this, targetUid);
        setType(TYPE);
        riskTipVo = new ChatInfoRiskTipVo();
        riskTipVo.setTip(tip);
        setTextContent(tip);
    }

    /** A tip shown under a received message (clientId derived from it). */
    public ChatMsgRiskTip(long clientId, long targetUid, boolean received, ChatInfoRiskTipVo tipVo) {
        setClientId(clientId);
        setUserId(targetUid);
        setTargetUid(targetUid);
        setTime(System.currentTimeMillis());
        setReceived(received);
        setType(TYPE);
        riskTipVo = tipVo;
        setTextContent(tipVo == null ? null : tipVo.getTip());
    }

    @Override
    public MessageVo generate() {
        MessageVo entity = super.generate();
        entity.setExtend(riskTipVo == null ? null : new Gson().toJson(riskTipVo));
        return entity;
    }

    public ChatInfoRiskTipVo getRiskTipVo() {
        return riskTipVo;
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
