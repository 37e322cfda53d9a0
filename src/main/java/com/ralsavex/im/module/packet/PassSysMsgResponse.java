/*
 * Decodes a reply carrying pass system messages and returns its message records, which use the
 * same record type as the cloud message reply.
 */
package com.ralsavex.im.module.packet;

import androidx.annotation.Nullable;

import com.ralsavex.im.module.data.pb.CZZCloudMsgInfo;
import com.ralsavex.im.module.data.pb.CZZGetPassSysMsgResp;

import java.io.IOException;
import java.util.List;

public class PassSysMsgResponse extends BaseResponse2 {
    private CZZGetPassSysMsgResp response;

    @Override
    public boolean parse(byte[] data) {
        if (data == null) {
            return true;
        }
        try {
            response = CZZGetPassSysMsgResp.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response == null ? false : true;
    }

    /**
     * Null before any successful decode; otherwise the decoded msg_data reference itself, passed
     * on without a null check of its own.
     */
    @Nullable
    public List<CZZCloudMsgInfo> getMsgData() {
        return response == null ? null : response.msg_data;
    }

    @Override
    public String toString() {
        return response == null ? "" : response.toString();
    }
}
