/*
 * Builds the get-cloud-message request. Setters fill in the conversation identity, a message
 * count, a start time and a list of message ids. createMessage copies these, together with the
 * current user's uid, into a CSMGetCloudMsgReq. If a Robust patch supports createMessage, its
 * result is used in place of the built message.
 */
package com.ralsavex.im.module.message.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.zzsm.CSMGetCloudMsgReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.request.BaseRequest;
import com.ralsavex.im.sdk.core.model.UserInfo2;

import java.util.ArrayList;
import java.util.List;

public class GetCloudMsgRequest extends BaseRequest<GetCloudMsgResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long mUid;
    private long sUid;
    private int fromUser;
    private int msgCount;
    private long startTime;
    /**
     * Starts as an empty list, so a request built without setMsgIds sends no ids.
     */
    private List<Long> msgIds = new ArrayList<>();

    @Override
    public Command getCommand() {
        return CommandRegistry.smmsgGetCloudMsg;
    }

    @Override
    public Message createMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17834, new Class[0],
                Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        // user_uid comes from UserInfo2 at build time. msgIds goes into the repeated msg_id field,
        // and unset numeric fields go out as 0.
        return new CSMGetCloudMsgReq.Builder().user_uid(UserInfo2.getInstance().getUid()).m_uid(mUid).s_uid(sUid)
                .from_user(fromUser).msg_count(msgCount).start_time(startTime).msg_id(msgIds).build();
    }

    public GetCloudMsgRequest setMUid(long mUid) {
        this.mUid = mUid;
        return this;
    }

    public GetCloudMsgRequest setSUid(long sUid) {
        this.sUid = sUid;
        return this;
    }

    public GetCloudMsgRequest setFromUser(int fromUser) {
        this.fromUser = fromUser;
        return this;
    }

    public GetCloudMsgRequest setMsgCount(int msgCount) {
        this.msgCount = msgCount;
        return this;
    }

    public GetCloudMsgRequest setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    /**
     * Stores the caller's list reference itself, not a copy. Any changes the caller makes before
     * createMessage runs therefore appear in the request.
     */
    public GetCloudMsgRequest setMsgIds(List<Long> msgIds) {
        this.msgIds = msgIds;
        return this;
    }
}
