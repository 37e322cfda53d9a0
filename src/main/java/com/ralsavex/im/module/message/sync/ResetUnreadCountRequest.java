/*
 * Builds the request that resets a contact's unread count. Setters record the conversation fields
 * and a message id. createMessage packs these, with the current user's uid, into a
 * CSMResetUnreadCountReq for the command from getCommand.
 */
package com.ralsavex.im.module.message.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.zzsm.CSMResetUnreadCountReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.request.BaseRequest;
import com.ralsavex.im.sdk.core.model.UserInfo2;

public class ResetUnreadCountRequest extends BaseRequest<ResetUnreadCountResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long mUid;
    private long sUid;
    private int fromUser;
    /**
     * Sent in the msg_id field. It defaults to 0 when setMsgId is not called.
     */
    private long msgId;

    @Override
    public Command getCommand() {
        return CommandRegistry.smmsgResetContactUnread;
    }

    @Override
    public Message createMessage() {
        // If a Robust patch supports this method, its result is returned and the builder below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17839, new Class[0],
                Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        // user_uid is read from UserInfo2 at build time rather than kept in a field, so it tracks
        // the signed-in user.
        return new CSMResetUnreadCountReq.Builder().user_uid(UserInfo2.getInstance().getUid()).m_uid(mUid)
                .s_uid(sUid).from_user(fromUser).msg_id(msgId).build();
    }

    public ResetUnreadCountRequest setMUid(long mUid) {
        this.mUid = mUid;
        return this;
    }

    public ResetUnreadCountRequest setSUid(long sUid) {
        this.sUid = sUid;
        return this;
    }

    public ResetUnreadCountRequest setFromUser(int fromUser) {
        this.fromUser = fromUser;
        return this;
    }

    public ResetUnreadCountRequest setMsgId(long msgId) {
        this.msgId = msgId;
        return this;
    }
}
