/*
 * Builds the message-read notice for one peer uid and binds it to its command, with
 * MsgReadedResponse as the response class.
 */
package com.ralsavex.im.module.request;

import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.CZZMsgReadedReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.packet.MsgReadedResponse;
import f.j.c.a.log.LogHelper;

/**
 * With no declared constructor, this class gets a public no-argument one.
 */
public class MsgReadedRequest extends BaseRequest<MsgReadedResponse> {

    private long toUid;


    @Override
    public Command getCommand() {
        return CommandRegistry.zzmsgMsgReaded.setResponseClass(MsgReadedResponse.class);
    }

    @Override
    public Message createMessage() {
        // An unset uid of 0 is only logged; the message still carries to_uid 0.
        if(0 == toUid)
            LogHelper.logInfo("api",getCommand().toString()+":lack param ");
        return new CZZMsgReadedReq.Builder()
                .to_uid(toUid)
                .build();
    }

    public MsgReadedRequest setToUid(long toUid) {
        this.toUid = toUid;
        return this;
    }

}
