/*
 * Decodes a kick-out notice and exposes its reason, description and source type, each with a
 * fallback value when no notice has been decoded.
 */
package com.ralsavex.im.module.packet;

import com.ralsavex.im.module.data.pb.CZZKickoutUserNotify;

import java.io.IOException;

public class KickoutUserNotify extends BaseResponse2 {

    private CZZKickoutUserNotify response;

    @Override
    public boolean parse(byte[] data){
        if (data == null) {
            return true;
        }
        try {
            response = CZZKickoutUserNotify.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response == null ? false : true;
    }

    /**
     * Unboxes the reason code; -1 covers both a missing response and an absent reason field.
     */
    public int getReason(){
        if(response!=null&&response.reason!=null){
            return response.reason.intValue();
        }
        return -1;
    }

    /**
     * Empty string only when no response was decoded; otherwise the field is returned without a
     * null check.
     */
    public String getLogoutDesc() {
        return response == null ? "" : response.logout_desc;
    }


    /**
     * Same -1 fallback as getReason, for a missing response or source type.
     */
    public int getFromSourceType() {
        if (response != null && response.from_source_type != null) {
            return response.from_source_type.intValue();
        }
        return -1;
    }

    @Override
    public String toString() {
        return response == null ? "" : response.toString();
    }
}
