package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * 聊天消息类 - 订单通知 (type 101): also the payload of an order push (who it is from, when the
 * order last changed, its state text, goods and the page to open).
 */
@Keep
public class ChatMsgOrder extends ChatMsgBase {

    private String fromId;
    private long latestOpTime;
    private String statusText;
    private String operationText;
    private String pic;
    private String jumpUrl;

    public ChatMsgOrder() {
    }

    public ChatMsgOrder(MessageVo entity) {
        super(entity);
        if (entity != null) {
            statusText = entity.getTextContent();
        }
    }

    public String getFromId() {
        return fromId;
    }

    public long getLatestOpTime() {
        return latestOpTime;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getOperationText() {
        return operationText;
    }

    public String getPic() {
        return pic;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
