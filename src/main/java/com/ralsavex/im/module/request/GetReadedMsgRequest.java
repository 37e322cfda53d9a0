/*
 * Builds the get-read-messages message for one peer uid and binds it to its command, with
 * ReadedMsgResponse as the response class. Call setToUid before createMessage, or the uid stays 0.
 */
package com.ralsavex.im.module.request;

import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.CZZGetReadedMsgReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.packet.ReadedMsgResponse;
import f.j.c.a.log.LogHelper;

public class GetReadedMsgRequest extends BaseRequest<ReadedMsgResponse> {

    GetReadedMsgRequest() {

    }

    private long toUid;


    @Override
    public Command getCommand() {
        return CommandRegistry.zzmsgGetMsgReaded.setResponseClass(ReadedMsgResponse.class);
    }

    @Override
    public Message createMessage() {

        // Zero means unset; it is logged but still put into the message as to_uid 0.
        if (toUid == 0) {
            LogHelper.logInfo("api", getCommand().toString() + ":lack param");
        }

        CZZGetReadedMsgReq param = new CZZGetReadedMsgReq.Builder()
                .to_uid(toUid)
                .build();
        return param;
    }

    public GetReadedMsgRequest setToUid(long toUid) {
        this.toUid = toUid;
        return this;
    }


}
