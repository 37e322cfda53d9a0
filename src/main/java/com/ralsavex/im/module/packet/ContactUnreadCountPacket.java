package com.ralsavex.im.module.packet;

import com.ralsavex.im.module.data.pb.CZZContactUnreadCountInfo;

import java.io.IOException;

/**
 * Notice that the unread count of a contact was reset.
 */
public class ContactUnreadCountPacket extends BaseResponse2 {
    private CZZContactUnreadCountInfo response;

    @Override
    public boolean parse(byte[] data) {
        // A null payload counts as success, with nothing stored.
        if (data == null) {
            return true;
        }
        try {
            response = CZZContactUnreadCountInfo.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response != null;
    }

    public CZZContactUnreadCountInfo getData() {
        return response;
    }

    @Override
    public String toString() {
        return response == null ? "" : response.toString();
    }
}
