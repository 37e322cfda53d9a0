package com.ralsavex.im.module.packet;

/**
 * Reply to a reset-contact-unread-count request. Its success code is what matters; the payload
 * carries nothing that callers read, so any payload, including none, parses as success.
 */
public class ResetUnreadCountPacket extends BaseResponse2 {

    @Override
    public boolean parse(byte[] response) {
        return true;
    }
}
