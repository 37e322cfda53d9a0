/*
 * Builds the delete-contact message from one contact uid, set through a chained setter, and ties
 * it to the delete-contact command with DeleteContactPacket as the response class.
 */
package com.ralsavex.im.module.request;

import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.CZZUserDeleteContactReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.packet.DeleteContactPacket;
import f.j.c.a.log.LogHelper;

public class DeleteContactRequest extends BaseRequest<DeleteContactPacket> {
    /**
     * Package-private, so code outside this package gets instances through RequestFactory.
     */
    DeleteContactRequest(){

    }
    private long contactUid;

    @Override
    public Command getCommand() {
        return CommandRegistry.zzuserDeleteContact.setResponseClass(DeleteContactPacket.class);
    }
    @Override
    public Message createMessage() {
        // A zero uid is only logged; the message is still built and carries contact_uid 0.
        if(contactUid == 0) {
            LogHelper.logInfo("api",getCommand().toString() + ":lack param deleteUid = "+contactUid);
        }
        CZZUserDeleteContactReq req = new CZZUserDeleteContactReq.Builder()
                .contact_uid(contactUid)
                .build();
        return req;
    }

    public DeleteContactRequest setContactUid(long contactUid) {
        this.contactUid = contactUid;
        return this;
    }
}
