/*
 * Decodes an unread-count reply and exposes its per-contact unread records; null input is accepted
 * as success without decoding anything.
 */
package com.ralsavex.im.module.packet;

import androidx.annotation.Nullable;

import com.ralsavex.im.module.data.pb.CZZContactUnreadCountInfo;
import com.ralsavex.im.module.data.pb.CZZGetUnreadMsgCountResp;

import java.io.IOException;
import java.util.List;

public class UnreadMsgCountResponse extends BaseResponse2 {

    private CZZGetUnreadMsgCountResp response;

    @Override
    public boolean parse(byte[] data) {
        if (data == null) {
            return true;
        }
        try {
            response = CZZGetUnreadMsgCountResp.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response == null ? false : true;
    }

    /**
     * Null when nothing was decoded, otherwise the unread_info list from the decoded message;
     * callers must check for null before iterating.
     */
    @Nullable
    public List<CZZContactUnreadCountInfo> getUnreadInfo(){
        return response == null ? null : response.unread_info;
    }

    @Override
    public String toString() {
        return response == null ? "" : response.toString();
    }
}
