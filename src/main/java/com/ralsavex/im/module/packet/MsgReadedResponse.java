/*
 * Decodes a reply to a message-read report; the decoded message is reachable only through
 * toString.
 */
package com.ralsavex.im.module.packet;

import com.ralsavex.im.module.data.pb.CZZMsgReadedResp;

import java.io.IOException;

public class MsgReadedResponse extends BaseResponse2 {

    private CZZMsgReadedResp response;

    @Override
    public boolean parse(byte[] data) {
        // Null input returns true with no decode, so toString then yields an empty string.
        if (data == null) {
            return true;
        }
        try {
            response = CZZMsgReadedResp.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response == null ? false : true;
    }

    @Override
    public String toString() {
        return response == null ? "" : response.toString();
    }

}
