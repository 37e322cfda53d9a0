/*
 * Builds the send-message request. Chained setters fill the conversation fields, client message
 * id, time, body text, type and lob. createMessage packs these, with the signed-in user's uid,
 * into a CSMSendMsgReq. Unlike the other requests here, getCommand also attaches SendMsgResponse
 * as the response class before returning the command. Both methods first let a Robust patch supply
 * the result.
 */
package com.ralsavex.im.module.message.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.zzsm.CSMSendMsgReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.request.BaseRequest;
import com.ralsavex.im.sdk.core.model.UserInfo2;

public class SendMsgRequest extends BaseRequest<SendMsgResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long mUid;
    private long sUid;
    private int fromUser;
    private long clientMsgId;
    private long msgTime;
    private String msgData;
    private int msgType;
    private String noticeMsg;
    private int lob;

    @Override
    public Command getCommand() {
        // A supported Robust patch returns its own Command, and in that case the response class
        // below is not set.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17844, new Class[0],
                Command.class);
        if (result.isSupported) {
            return (Command) result.result;
        }
        // Sets SendMsgResponse as the response class each time getCommand runs, and returns the
        // Command that setResponseClass gives back.
        return CommandRegistry.smmsgSend.setResponseClass(SendMsgResponse.class);
    }

    @Override
    public Message createMessage() {
        // A supported Robust patch result replaces the message built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17845, new Class[0],
                Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        // user_uid comes from UserInfo2 at build time. msgData is passed as held, so it is null if
        // setMsgData was never called, and unset numeric fields go out as 0.
        return new CSMSendMsgReq.Builder().user_uid(UserInfo2.getInstance().getUid()).m_uid(mUid)
                .s_uid(sUid).from_user(fromUser).msg_time(msgTime).client_msg_id(clientMsgId)
                .msg_data(msgData).msg_type(msgType).notice_msg(noticeMsg).lob(lob).build();
    }

    public SendMsgRequest setMUid(long mUid) {
        this.mUid = mUid;
        return this;
    }

    public SendMsgRequest setSUid(long sUid) {
        this.sUid = sUid;
        return this;
    }

    public SendMsgRequest setFromUser(int fromUser) {
        this.fromUser = fromUser;
        return this;
    }

    public SendMsgRequest setClientMsgId(long clientMsgId) {
        this.clientMsgId = clientMsgId;
        return this;
    }

    public SendMsgRequest setMsgTime(long msgTime) {
        this.msgTime = msgTime;
        return this;
    }

    public SendMsgRequest setMsgData(String msgData) {
        this.msgData = msgData;
        return this;
    }

    public SendMsgRequest setMsgType(int msgType) {
        this.msgType = msgType;
        return this;
    }

    public SendMsgRequest setLob(int lob) {
        this.lob = lob;
        return this;
    }
}
