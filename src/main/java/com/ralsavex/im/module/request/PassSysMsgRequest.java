/*
 * Builds the request behind zzmsgGetPassSysMsg from a count and a start time, always with an empty
 * message id list, and expects a PassSysMsgResponse.
 */
package com.ralsavex.im.module.request;

import com.squareup.wire.Message;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.data.pb.CZZGetPassSysMsgReq;
import com.ralsavex.im.module.packet.PassSysMsgResponse;

import java.util.ArrayList;

public class PassSysMsgRequest extends BaseRequest<PassSysMsgResponse> {

    private Integer msgCount;
    private Long startTime;
    @Override
    public Command getCommand() {
        return CommandRegistry.zzmsgGetPassSysMsg.setResponseClass(PassSysMsgResponse.class);

    }

    @Override
    public Message createMessage() {
        // msgCount and startTime are boxed and passed as set, so an unset one reaches the builder
        // as null. Unlike CloudMsgRequest, there is no check or logging here.
        return new CZZGetPassSysMsgReq.Builder().
                msg_count(msgCount).
                msg_id(new ArrayList<Long>()).
                start_timestamp(startTime).
                build();
    }

    public PassSysMsgRequest setMsgCount(Integer msgCount) {
        this.msgCount = msgCount;
        return this;
    }

    public PassSysMsgRequest setStartTime(Long startTime) {
        this.startTime = startTime;
        return this;
    }
}
