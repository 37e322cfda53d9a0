/*
 * Builds the reset-unread-count message for one contact, carrying a contact uid, a message id and
 * an info id, and binds it to its command with ResetUnreadCountPacket as the response class.
 */
package com.ralsavex.im.module.request;

import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.CZZResetContactUnreadCountReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.packet.ResetUnreadCountPacket;
import f.j.c.a.log.LogHelper;

public class ResetContactUnreadCountRequest extends BaseRequest<ResetUnreadCountPacket> {


    ResetContactUnreadCountRequest() {
    }

    private long msgId;
    private long contactUid;
    private long infoId;

    @Override
    public Command getCommand() {
        return CommandRegistry.zzmsgResetContactUnread.setResponseClass(ResetUnreadCountPacket.class);
    }

    @Override
    public Message createMessage() {
        // Only contactUid and msgId are checked, so infoId may stay 0 without a log line. The log
        // text labels the contact uid as deleteUid. A failed check only logs, and all three values
        // still go into the message.
        if(contactUid == 0 || msgId == 0) {
            LogHelper.logInfo("api",getCommand().toString() + ":lack param deleteUid = "+contactUid+" msgId = "+msgId);
        }
        return new CZZResetContactUnreadCountReq.Builder()
                .contact_uid(contactUid)
                .msg_id(msgId)
                .info_id(infoId)
                .build();
    }

    public ResetContactUnreadCountRequest setContactUid(long contactUid) {
        this.contactUid = contactUid;
        return this;
    }

    public ResetContactUnreadCountRequest setInfoId(long infoId) {
        this.infoId = infoId;
        return this;
    }

    public ResetContactUnreadCountRequest setMsgId(long msgId) {
        this.msgId = msgId;
        return this;
    }


}
