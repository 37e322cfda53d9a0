/*
 * Business-card message whose record is built once and then reused. The first createMessage call
 * builds the record with type code 11 and caches it, and toBusinessCardVo wraps that same cached
 * record.
 */
package com.ralsavex.im.sdk.core.model.message;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperBusinessCard;

public class BusinessCardMessage extends BaseMessage {
    private MessageVo cachedMessage = null;

    @Override
    public MessageVo createMessage() {
        // Setter calls made after the first build do not reach the cached record, and its client
        // id and time stay fixed.
        if (cachedMessage == null) {
            cachedMessage = super.createMessage();
            cachedMessage.setType(11);
        }
        return cachedMessage;
    }

    /**
     * 转换为可用的VO类型
     */
    public MessageVoWrapperBusinessCard toBusinessCardVo() {
        return MessageVoWrapperBusinessCard.getInstance(createMessage());
    }
}
