/*
 * Builds the request for the read-state query command. It carries the mUid, sUid and fromUser
 * values of a conversation. createMessage adds the current user's uid from UserInfo2 and packs all
 * four into a CSMGetMsgReadedReq.
 */
package com.ralsavex.im.module.message.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.zzsm.CSMGetMsgReadedReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.request.BaseRequest;
import com.ralsavex.im.sdk.core.model.UserInfo2;

public class GetMsgReadedRequest extends BaseRequest<GetMsgReadedResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long mUid;
    private long sUid;
    private int fromUser;

    @Override
    public Command getCommand() {
        return CommandRegistry.smmsgGetMsgReaded;
    }

    @Override
    public Message createMessage() {
        // If a Robust patch supports this method, its Message is returned as is and the builder
        // below never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17836, new Class[0],
                Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        // Fields never set through their setters are sent as 0. user_uid is fetched fresh on each
        // call, so it follows the signed-in user at build time.
        return new CSMGetMsgReadedReq.Builder().user_uid(UserInfo2.getInstance().getUid()).m_uid(mUid)
                .s_uid(sUid).from_user(fromUser).build();
    }

    public GetMsgReadedRequest setMUid(long mUid) {
        this.mUid = mUid;
        return this;
    }

    public GetMsgReadedRequest setSUid(long sUid) {
        this.sUid = sUid;
        return this;
    }

    public GetMsgReadedRequest setFromUser(int fromUser) {
        this.fromUser = fromUser;
        return this;
    }
}
