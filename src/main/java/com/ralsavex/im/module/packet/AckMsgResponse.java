/*
 * Decodes acknowledgement bytes into a protobuf message kept on the object; toString prints that
 * message, or an empty string when none is held.
 */
package com.ralsavex.im.module.packet;

import com.ralsavex.im.module.data.pb.CZZAckMsgResp;

import java.io.IOException;

public class AckMsgResponse extends BaseResponse2 {

    private CZZAckMsgResp response;

    @Override
    public boolean parse(byte[] data) {
        // Null input counts as a failed parse and leaves the field untouched.
        if (data == null) {
            return false;
        }
        try {
            response = CZZAckMsgResp.ADAPTER.decode(data);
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
