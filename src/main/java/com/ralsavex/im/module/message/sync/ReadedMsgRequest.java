/*
 * Builds the request that marks a conversation's messages as read. The mUid, sUid and fromUser
 * setters fill the conversation fields. createMessage adds the signed-in user's uid and packs
 * everything into a CSMReadedMsgReq for the command returned by getCommand.
 */
package com.ralsavex.im.module.message.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.zzsm.CSMReadedMsgReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.request.BaseRequest;
import com.ralsavex.im.sdk.core.model.UserInfo2;

public class ReadedMsgRequest extends BaseRequest<ReadedMsgResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long mUid;
    private long sUid;
    private int fromUser;

    @Override
    public Command getCommand() {
        return CommandRegistry.smmsgMsgReaded;
    }

    @Override
    public Message createMessage() {
        // If a Robust patch supports this method, its Message replaces the one built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17838, new Class[0],
                Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        // user_uid is looked up in UserInfo2 when the message is built. Any field whose setter was
        // not called goes out as 0.
        return new CSMReadedMsgReq.Builder().user_uid(UserInfo2.getInstance().getUid()).m_uid(mUid)
                .s_uid(sUid).from_user(fromUser).build();
    }

    public ReadedMsgRequest setMUid(long mUid) {
        this.mUid = mUid;
        return this;
    }

    public ReadedMsgRequest setSUid(long sUid) {
        this.sUid = sUid;
        return this;
    }

    public ReadedMsgRequest setFromUser(int fromUser) {
        this.fromUser = fromUser;
        return this;
    }
}
