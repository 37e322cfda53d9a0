/*
 * Builds the delete-contact command's request. It carries only the contact uid set through
 * setContactUid and, unlike the message requests here, does not add the signed-in user's uid.
 */
package com.ralsavex.im.module.message.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.zzsm.CSMUserDeleteContactReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.request.BaseRequest;

public class DeleteContactRequest extends BaseRequest<DeleteContactResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays 0 if setContactUid is never called and is sent as is.
     */
    private long contactUid;

    @Override
    public Command getCommand() {
        return CommandRegistry.smuserDeleteContact;
    }

    @Override
    public Message createMessage() {
        // Robust patch hook: a supported patch result replaces the message built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17833, new Class[0],
                Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        return new CSMUserDeleteContactReq.Builder()
                .contact_uid(contactUid).build();
    }

    public DeleteContactRequest setContactUid(long contactUid) {
        this.contactUid = contactUid;
        return this;
    }
}
