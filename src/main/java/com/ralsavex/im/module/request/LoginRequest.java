/*
 * Builds the login message from a token, a device id and a client version, each set by a chained
 * setter, and binds it to the login command with UserLoginResponse as the response class. Missing
 * fields are logged, not rejected, and the message is built regardless.
 */
package com.ralsavex.im.module.request;

import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.CZZUserLoginReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.packet.UserLoginResponse;
import f.j.c.a.log.LogHelper;

import okio.ByteString;

public class LoginRequest extends BaseRequest<UserLoginResponse> {

    private String ppu;
    private String deviceId;
    private String clientVersion;

    LoginRequest(){

    }

    @Override
    public Command getCommand() {
        return CommandRegistry.zzuserLogin.setResponseClass(UserLoginResponse.class);
    }

    @Override
    public Message createMessage() {
        if(null == clientVersion || null == deviceId || null == ppu) {
            // the login token itself is never written to the log
            LogHelper.logInfo("api",getCommand().toString()+":lack param "+" clientversion="+clientVersion+" dev="+deviceId+" ppu="+(null == ppu ? "null" : "***"));
        }
        // A null device id is replaced with an empty string before UTF-8 encoding into a
        // ByteString, and the field keeps that value afterward. clientVersion and ppu go to the
        // builder as they are, even when null.
        if(null == deviceId)
            deviceId = "";
        CZZUserLoginReq request = new CZZUserLoginReq.Builder()
                .client_version(clientVersion)
                .device_id(ByteString.encodeUtf8(deviceId))
                .ppu(ppu)
                .build();
        return request;
    }

    public LoginRequest setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
        return this;
    }

    public LoginRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public LoginRequest setPpu(String ppu) {
        this.ppu = ppu;
        return this;
    }
}
