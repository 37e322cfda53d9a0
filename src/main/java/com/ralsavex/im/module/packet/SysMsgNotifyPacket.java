package com.ralsavex.im.module.packet;

import com.ralsavex.im.module.data.pb.CZZCloudMsgInfo;

import java.io.IOException;

/**
 * A system message pushed to the user.
 */
public class SysMsgNotifyPacket extends BaseResponse2 {
    private CZZCloudMsgInfo response;

    @Override
    public boolean parse(byte[] data) {
        // A null payload counts as success, with nothing stored.
        if (data == null) {
            return true;
        }
        try {
            response = CZZCloudMsgInfo.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response != null;
    }

    /** The pushed system message, or null. */
    public CZZCloudMsgInfo getMessage() {
        return response;
    }

    @Override
    public String toString() {
        return response == null ? "" : response.toString();
    }
}
