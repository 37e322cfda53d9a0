/*
 * Contact-card message that builds the shared record with type code 10. It stores the contact's
 * name, type and send tip through a contact-card wrapper over that record, not on the record
 * directly.
 */
package com.ralsavex.im.sdk.core.model.message;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperContactCard;

public class ContactCardMessage extends BaseMessage {
    private String contactName;
    private String contactType;
    private String sendTip;

    @Override
    public MessageVo createMessage() {
        MessageVo vo = super.createMessage();
        vo.setType(10); // ContactCard
        MessageVoWrapperContactCard wrapper = MessageVoWrapperContactCard.getInstance(vo);
        // If getInstance returns null, the three contact fields are skipped and the record is
        // returned without them.
        if (wrapper != null) {
            wrapper.setType(contactType);
            wrapper.setName(contactName);
            wrapper.setSendTip(sendTip);
        }
        return vo;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setSendTip(String sendTip) {
        this.sendTip = sendTip;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }
}
