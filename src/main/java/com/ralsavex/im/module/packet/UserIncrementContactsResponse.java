/*
 * Decodes an incremental contacts reply and exposes the contact records it carries; parse must
 * succeed before getContactInfos returns a list.
 */
package com.ralsavex.im.module.packet;

import androidx.annotation.Nullable;

import com.ralsavex.im.module.data.pb.CZZContactInfo;
import com.ralsavex.im.module.data.pb.CZZUserIncrementContactsResp;

import java.io.IOException;
import java.util.List;

public class UserIncrementContactsResponse extends BaseResponse2 {
    private CZZUserIncrementContactsResp response;

    @Override
    public boolean parse(byte[] data) {
        if (data == null) {
            return true;
        }
        try {
            response = CZZUserIncrementContactsResp.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response == null ? false : true;
    }

    /**
     * Null when no decode has succeeded, else the contact_infos list of the decoded message, so
     * callers must check for null.
     */
    @Nullable
    public List<CZZContactInfo> getContactInfos(){
        return response == null ? null : response.contact_infos;
    }

    @Override
    public String toString() {
        return response == null ? "" : response.toString();
    }
}
