package com.ralsavex.im.module.packet;

import com.ralsavex.im.module.data.pb.CZZSendMsgResp;

import java.io.IOException;

/**
 * Reply to a sent chat message. Missing fields read as 0 / null.
 */
public class SendMsgRespPacket extends BaseResponse2 {

    private CZZSendMsgResp response;

    @Override
    public boolean parse(byte[] data) {
        // A null payload is a failure: the sender needs the server's id and time.
        if (data == null) {
            return false;
        }
        try {
            response = CZZSendMsgResp.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response != null;
    }

    /** Server time of the message. */
    public long getMsgTimestamp() {
        return response == null || response.msg_time == null ? 0 : response.msg_time;
    }

    /** Server id of the message. */
    public long getMsgId() {
        return response == null || response.msg_id == null ? 0 : response.msg_id;
    }

    /** Response message, a risk tip as JSON when there is one. */
    public String getRespMessage() {
        return response == null ? null : response.resp_message;
    }

    /** Display code that the sender maps to the message's send status. */
    public int getUiCode() {
        return response == null || response.ui_code == null ? 0 : response.ui_code;
    }

    @Override
    public String toString() {
        return response == null ? "" : response.toString();
    }
}
