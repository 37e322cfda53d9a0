/*
 * Builds a request that sends a room-info string from the current user to another uid; getCommand
 * ties the voiceSendRoom command to SendRoomResponse so replies parse into that class.
 */
package com.ralsavex.im.module.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.ralsavex.im.module.data.pb.zzmedia.CZZSendRoomReq;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.request.BaseRequest;
import com.ralsavex.im.sdk.core.model.UserInfo2;

public class SendRoomRequest extends BaseRequest<SendRoomResponse> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * toUid stays 0 and roomInfo null if their setters are skipped before createMessage.
     */
    private long toUid;
    private String roomInfo;

    @Override
    public Command getCommand() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17859, new Class[0], Command.class);
        return proxy.isSupported ? (Command) proxy.result : CommandRegistry.voiceSendRoom.setResponseClass(SendRoomResponse.class);
    }

    @Override
    public Message createMessage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17860, new Class[0], Message.class);
        // from_uid is read from UserInfo2 at build time, and a null roomInfo goes out as "": for
        // example setToUid(42) alone yields to_uid 42 and room_info "".
        return proxy.isSupported ? (Message)proxy.result : new CZZSendRoomReq.Builder().
                from_uid(UserInfo2.getInstance().getUid()).
                to_uid(toUid).
                room_info(roomInfo == null ? "" : roomInfo).
                build();
    }

    /**
     * Both setters return this, e.g. newSendRoomRequest().setToUid(id).setRoomInfo(info).
     */
    public SendRoomRequest setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
        return this;
    }

    public SendRoomRequest setToUid(long toUid) {
        this.toUid = toUid;
        return this;
    }

}
