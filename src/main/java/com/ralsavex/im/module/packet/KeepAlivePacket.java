package com.ralsavex.im.module.packet;

/**
 * Reply to a keep-alive request. Its arrival is what matters; the payload carries nothing that
 * callers read, so any payload, including none, parses as success.
 */
public class KeepAlivePacket extends BaseResponse2 {

    @Override
    public boolean parse(byte[] response) {
        return true;
    }
}
