package com.ralsavex.im.module.packet;

import com.ralsavex.im.module.data.pb.CZZMsgReadedNotify;

import java.io.IOException;

/**
 * Notice that a user read the messages up to a time.
 */
public class ReadedNotifyPacket extends BaseResponse2 {
    private CZZMsgReadedNotify response;

    @Override
    public boolean parse(byte[] data) {
        // A null payload counts as success, with nothing stored.
        if (data == null) {
            return true;
        }
        try {
            response = CZZMsgReadedNotify.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response != null;
    }

    /** The uid of the reader, 0 when absent. */
    public long getFromUid() {
        return response == null || response.from_uid == null ? 0L : response.from_uid;
    }

    /** The time up to which the messages were read, 0 when absent. */
    public long getReadTime() {
        return response == null || response.read_time == null ? 0L : response.read_time;
    }

    @Override
    public String toString() {
        return response == null ? "" : response.toString();
    }
}
