/*
 * Builds an empty logout message and returns the registry's logout command as it stands, with no
 * response class attached. The class extends BaseRequest without a type argument.
 */
package com.ralsavex.im.module.request;

import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.CZZUserLogoutReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;

public class LogoutRequest extends BaseRequest {


    LogoutRequest(){

    }
    @Override
    public Command getCommand() {
        return CommandRegistry.zzuserLogout;
    }

    @Override
    public Message createMessage() {
        CZZUserLogoutReq param = new CZZUserLogoutReq.Builder()
                .build();
        return param;
    }
}
