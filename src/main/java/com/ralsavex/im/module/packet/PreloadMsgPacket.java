package com.ralsavex.im.module.packet;

/**
 * Reply to a preload-messages request. Callers read nothing from its payload, so any payload,
 * including none, parses as success.
 */
public class PreloadMsgPacket extends BaseResponse2 {

    @Override
    public boolean parse(byte[] response) {
        return true;
    }
}
