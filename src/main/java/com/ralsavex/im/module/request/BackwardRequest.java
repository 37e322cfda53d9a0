/*
 * Describes a backward request for one message between two users at a given time. The setters fill
 * the four fields, and BaseRequest.send turns them into a CZZMsgBackwardReq under the
 * zzmsgBackward command, which expects a MsgBackwardResponse.
 */
package com.ralsavex.im.module.request;

import com.squareup.wire.Message;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.data.pb.CZZMsgBackwardReq;
import com.ralsavex.im.module.packet.MsgBackwardResponse;

public class BackwardRequest extends BaseRequest<MsgBackwardResponse> {

    private long fromUid;
    private long toUid;
    private long msgId;
    private long time;

    BackwardRequest() {
    }

        @Override
    public Command getCommand() {
        return CommandRegistry.zzmsgBackward.setResponseClass(MsgBackwardResponse.class);

    }

    /**
     * Returning false keeps the connectivity check in send. With no active network and a listener
     * set, the listener gets a failure with code -12 and nothing is sent.
     */
    @Override
    public boolean skipNetworkCheck() {
            return false;
    }

    @Override
    public Message createMessage() {
        // Fields never set are sent as 0, and time is passed through unchanged.
        return new CZZMsgBackwardReq.Builder().
                from_uid(fromUid).
                to_uid(toUid).
                msg_id(msgId).
                time(time).
                build();
    }

    public BackwardRequest setMsgId(long msgId) {
        this.msgId = msgId;
        return this;
    }

    public BackwardRequest setFromUid(long fromUid) {
        this.fromUid = fromUid;
        return this;
    }

    public BackwardRequest setTime(long time) {
        this.time = time;
        return this;
    }

    public BackwardRequest setToUid(long toUid) {
        this.toUid = toUid;
        return this;
    }
}
