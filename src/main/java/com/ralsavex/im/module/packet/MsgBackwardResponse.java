/*
 * Decodes the reply to a message-backward request and exposes its result code and response text,
 * falling back to -1 and an empty string when nothing was decoded.
 */
package com.ralsavex.im.module.packet;

import com.ralsavex.im.module.data.pb.CZZMsgBackwardResp;

import java.io.IOException;

public class MsgBackwardResponse extends BaseResponse2{
    private CZZMsgBackwardResp response;

    @Override
    public boolean parse(byte[] data) {
        if (data == null) {
            return true;
        }
        try {
            response = CZZMsgBackwardResp.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response == null ? false : true;
    }

    /**
     * Empty string covers both a missing response and a null resp_msg field.
     */
    public String getRespMsg() {
        if (response != null && response.resp_msg != null) {
            return response.resp_msg;
        }
        return "";
    }

    /**
     * Result code unboxed to int; -1 when there is no response or no result field.
     */
    public int getResult() {
        if (response != null && response.result != null) {
            return response.result.intValue();
        }
        return -1;
    }

    @Override
    public String toString() {
        return response == null ? "" : response.toString();
    }
}
