/*
 * Message whose type code and extend string are chosen by the caller. createMessage replaces the
 * base type 1 with type, which is 0 if setType was never called.
 */
package com.ralsavex.im.sdk.core.model.message;

import com.ralsavex.im.sdk.db.bean.MessageVo;

public class ExtendedMessage extends BaseMessage {
    private String extend;
    private int type;

    @Override
    public MessageVo createMessage() {
        MessageVo vo = super.createMessage();
        vo.setExtend(this.extend);
        vo.setType(this.type);
        return vo;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setType(int type) {
        this.type = type;
    }
}
