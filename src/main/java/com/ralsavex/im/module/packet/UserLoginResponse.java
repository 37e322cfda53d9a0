/*
 * Decodes a login reply into a protobuf message; parse sets its result only inside the try, so it
 * never reads the field after an exception.
 */
package com.ralsavex.im.module.packet;

import com.ralsavex.im.module.data.pb.CZZUserLoginResp;

import java.io.IOException;

public class UserLoginResponse extends BaseResponse2 {

    private CZZUserLoginResp response;

    @Override
    public boolean parse(byte[] data) {
        // Null input fails at once, leaving any earlier decoded response in place.
        if (data == null) {
            return false;
        }
        // A failed decode reports false even if an earlier response is kept
        boolean parsed = false;
        try {
            response = CZZUserLoginResp.ADAPTER.decode(data);
            parsed = response == null ? false : true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    @Override
    public String toString() {
        return response == null ? "" : response.toString();
    }
}
