package com.ralsavex.im.module.packet;

/**
 * Reply to a recent-contacts request, and the contacts push of common_only_contacts. Callers read
 * nothing from its payload, so any payload, including none, parses as success.
 */
public class RecentContactsPacket extends BaseResponse2 {

    @Override
    public boolean parse(byte[] response) {
        return true;
    }
}
