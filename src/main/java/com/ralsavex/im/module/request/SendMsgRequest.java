/*
 * Builds the send-message request from fields set through chained setters and binds it to the send
 * command with SendMsgRespPacket as the response class. skipNetworkCheck returns true for this
 * request.
 */
package com.ralsavex.im.module.request;

import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.CZZSendMsgReq;
import com.ralsavex.im.module.data.pb.EZZUserType;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.packet.SendMsgRespPacket;

public class SendMsgRequest extends BaseRequest<SendMsgRespPacket> {

    // request parameters
    private long clientMsgId;

    /**
     * fromUid, toUid, clientMsgId and time default to 0 if not set, and createMessage passes them
     * through with no zero check or log line.
     */
    private long fromUid;

    private String msgData;

    /**
     * Boxed, so an unset type stays null and reaches the builder as null rather than 0.
     */
    private Integer msgType;

    private String noticeMsg;

    private EZZUserType userType;

    private long time;

    private long toUid;

    SendMsgRequest() {

    }

    @Override
    public Command getCommand() {
        return CommandRegistry.zzmsgSend.setResponseClass(SendMsgRespPacket.class);
    }


    @Override
    public Message createMessage() {
        // A missing user type falls back to ZZ_USER_UNKNOWN. Its numeric value is what goes into
        // req_user_type, so getValue is never called on null.
        EZZUserType u_type = userType;
        if(null == u_type)
            u_type = EZZUserType.ZZ_USER_UNKNOWN;
        CZZSendMsgReq param = new CZZSendMsgReq.Builder()
                                            .client_msg_id(clientMsgId)
                                            .from_uid(fromUid)
                                            .msg_data(msgData)
                                            .msg_type(msgType)
                                            .notice_msg(noticeMsg)
                                            .req_user_type(u_type.getValue())
                                            .time(time)
                                            .to_uid(toUid)
                                            .build();
        return param;
    }

    public SendMsgRequest setClientMsgId(long clientMsgId) {
        this.clientMsgId = clientMsgId;
        return this;
    }

    public SendMsgRequest setFromUid(long fromUid) {
        this.fromUid = fromUid;
        return this;
    }

    public SendMsgRequest setMsgData(String msgData) {
        this.msgData = msgData;
        return this;
    }

    public SendMsgRequest setMsgType(Integer msgType) {
        this.msgType = msgType;
        return this;
    }


    public SendMsgRequest setUserType(EZZUserType userType) {
        this.userType = userType;
        return this;
    }

    public SendMsgRequest setTime(long time) {
        this.time = time;
        return this;
    }

    public SendMsgRequest setToUid(long toUid) {
        this.toUid = toUid;
        return this;
    }

    @Override
    public boolean skipNetworkCheck() {
        return true;
    }
}
