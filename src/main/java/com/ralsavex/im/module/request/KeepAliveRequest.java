/*
 * Builds an empty keep-alive message with no fields, and getCommand returns the registry's
 * keep-alive command with no setResponseClass call.
 */
package com.ralsavex.im.module.request;

import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.CZZUserKeepAliveReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.packet.KeepAlivePacket;

public class KeepAliveRequest extends BaseRequest<KeepAlivePacket> {

    KeepAliveRequest(){

    }
    @Override
    public Command getCommand() {
        return CommandRegistry.zzuserKeepAlive;
    }

    @Override
    public Message createMessage() {
        CZZUserKeepAliveReq req = new CZZUserKeepAliveReq.Builder()
                .build();
        return req;
    }

}
