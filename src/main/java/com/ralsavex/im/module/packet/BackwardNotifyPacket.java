package com.ralsavex.im.module.packet;

import com.ralsavex.im.module.data.pb.CZZMsgBackwardNotify;

import java.io.IOException;

/**
 * Notice that a user recalled one of their messages.
 */
public class BackwardNotifyPacket extends BaseResponse2 {
    private CZZMsgBackwardNotify response;

    @Override
    public boolean parse(byte[] data) {
        // A null payload counts as success, with nothing stored.
        if (data == null) {
            return true;
        }
        try {
            response = CZZMsgBackwardNotify.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response != null;
    }

    /** The client id of the recalled message, 0 when absent. */
    public long getMsgId() {
        return response == null || response.msg_id == null ? 0L : response.msg_id;
    }

    /** The uid of the user who recalled it, 0 when absent. */
    public long getFromUid() {
        return response == null || response.from_uid == null ? 0L : response.from_uid;
    }

    @Override
    public String toString() {
        return response == null ? "" : response.toString();
    }
}
