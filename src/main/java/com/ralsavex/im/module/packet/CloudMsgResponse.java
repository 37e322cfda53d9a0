/*
 * Decodes a cloud message reply and exposes its list of message records; until a decode succeeds,
 * getMsgData gives null and toString an empty string.
 */
package com.ralsavex.im.module.packet;

import com.ralsavex.im.module.data.pb.CZZCloudMsgInfo;
import com.ralsavex.im.module.data.pb.CZZGetCloudMsgResp;

import java.io.IOException;
import java.util.List;

public class CloudMsgResponse extends BaseResponse2 {
    private CZZGetCloudMsgResp response;

    @Override
    public boolean parse(byte[] data) {
        // Null input reports success without decoding, so getMsgData stays null.
        if (data == null) {
            return true;
        }
        try {
            response = CZZGetCloudMsgResp.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response == null ? false : true;
    }

    /**
     * Returns the decoded list as is, or null when nothing was decoded or the list field is null.
     */
    public List<CZZCloudMsgInfo> getMsgData() {
        if (response != null) {
            if (response.msg_data != null) {
                return response.msg_data;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return response == null ? "" : response.toString();
    }
}
