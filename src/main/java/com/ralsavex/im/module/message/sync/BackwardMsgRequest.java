/*
 * Builds the request for the backward-message command. Callers set the conversation and message
 * fields through chained setters. createMessage then packs them, together with the signed-in
 * user's uid, into a CSMBackwardMsgReq. The BaseRequest type parameter types the reply as
 * BackwardMsgResponse.
 */
package com.ralsavex.im.module.message.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.zzsm.CSMBackwardMsgReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.request.BaseRequest;
import com.ralsavex.im.sdk.core.model.UserInfo2;

public class BackwardMsgRequest extends BaseRequest<BackwardMsgResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long mUid;
    private long sUid;
    private int fromUser;
    private long clientMsgId;
    private long msgTime;

    @Override
    public Command getCommand() {
        return CommandRegistry.smmsgBackward;
    }

    @Override
    public Message createMessage() {
        // If a Robust patch is installed and supports this method, its Message is returned and the
        // builder below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17832, new Class[0],
                Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        // user_uid is read from UserInfo2 each time the message is built rather than stored, so it
        // reflects whoever is signed in at that moment. Fields whose setter was never called go
        // out as 0.
        return new CSMBackwardMsgReq.Builder()
                .user_uid(UserInfo2.getInstance().getUid()).m_uid(mUid)
                .s_uid(sUid).from_user(fromUser).client_msg_id(clientMsgId)
                .msg_time(msgTime).build();
    }

    public BackwardMsgRequest setMUid(long mUid) {
        this.mUid = mUid;
        return this;
    }

    public BackwardMsgRequest setSUid(long sUid) {
        this.sUid = sUid;
        return this;
    }

    public BackwardMsgRequest setFromUser(int fromUser) {
        this.fromUser = fromUser;
        return this;
    }

    public BackwardMsgRequest setClientMsgId(long clientMsgId) {
        this.clientMsgId = clientMsgId;
        return this;
    }

    public BackwardMsgRequest setMsgTime(long msgTime) {
        this.msgTime = msgTime;
        return this;
    }
}
