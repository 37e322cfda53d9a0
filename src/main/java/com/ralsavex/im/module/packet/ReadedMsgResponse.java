/*
 * Decodes a reply that reports when messages were read and exposes that read time as a long.
 */
package com.ralsavex.im.module.packet;

import com.ralsavex.im.module.data.pb.CZZGetReadedMsgResp;

import java.io.IOException;

public class ReadedMsgResponse extends BaseResponse2 {

    private CZZGetReadedMsgResp response;

    @Override
    public boolean parse(byte[] data) {
        if (data == null) {
            return true;
        }
        try {
            response = CZZGetReadedMsgResp.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response == null ? false : true;
    }

    /**
     * Unboxes read_time to a primitive long; -1L marks a missing response or a missing read_time
     * field, for example after a null parse input that skipped decoding.
     */
    public long getReadTime(){
        if(response!=null&&response.read_time!=null){
            return response.read_time.longValue();
        }
        return -1L;
    }

    @Override
    public String toString() {
        return response == null ? "" : response.toString();
    }
}
