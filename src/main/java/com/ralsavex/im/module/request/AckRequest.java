/*
 * Describes a message acknowledgement. Callers chain the setters for sender, receiver and message
 * id, then BaseRequest.send calls getCommand to route it and createMessage to serialize it. Any id
 * left unset goes out as 0.
 */
package com.ralsavex.im.module.request;

import com.squareup.wire.Message;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.data.pb.CZZAckMsgReq;
import com.ralsavex.im.module.packet.AckMsgResponse;

public class AckRequest extends BaseRequest<AckMsgResponse>{
    private long fromUid;
    private long toUid;
    private long msgId;

    AckRequest() {
    }

    public AckRequest setFromUid(long fromUid) {
        this.fromUid = fromUid;
        return this;
    }

    public AckRequest setMsgId(long msgId) {
        this.msgId = msgId;
        return this;
    }

    public AckRequest setToUid(long toUid) {
        this.toUid = toUid;
        return this;
    }

    @Override
    public Command getCommand() {
        // Sets AckMsgResponse as the response class on the registry command every time it is asked
        // for, since send calls this several times per send.
        return CommandRegistry.zzmsgAck.setResponseClass(AckMsgResponse.class);

    }

    @Override
    public Message createMessage() {
        return new CZZAckMsgReq.Builder().
                from_uid(fromUid).
                to_uid(toUid).
                msg_id(msgId).
                build();
    }
}
