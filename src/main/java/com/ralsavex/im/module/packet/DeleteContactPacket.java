package com.ralsavex.im.module.packet;

/**
 * Reply to a delete-contact request. A reply with success code means the contact was deleted; the
 * payload carries nothing that callers read, so any payload, including none, parses as success.
 */
public class DeleteContactPacket extends BaseResponse2 {

    @Override
    public boolean parse(byte[] response) {
        return true;
    }
}
