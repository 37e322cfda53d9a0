package com.ralsavex.im.module.data.inner;

import java.nio.ByteBuffer;

/**
 * The fixed 48-byte header in front of every socket packet: a magic number that marks a valid
 * packet, the sender's priority and the length of the body that follows. The rest is reserved
 * and sent as zeros.
 */
public class PackagerHeader {

    public static final int HEADER_LENGTH = 48;
    public static final int MAGIC_NUM = 537986824;

    public int magic_num = MAGIC_NUM;
    public int priority;
    /** Length in bytes of the body that follows the header. */
    public int org_len;

    public PackagerHeader() {
    }

    public PackagerHeader(int priority, int orgLen) {
        this.priority = priority;
        this.org_len = orgLen;
    }

    /** Reads the header fields from the bytes read off the socket; short or null input is ignored. */
    public void wapper(byte[] bytes) {
        if (bytes == null || bytes.length < 12) {
            magic_num = 0;
            org_len = 0;
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        magic_num = buffer.getInt();
        priority = buffer.getInt();
        org_len = buffer.getInt();
    }

    /** The header as sent on the socket, big-endian. */
    public byte[] getBytes() {
        return ByteBuffer.allocate(HEADER_LENGTH).putInt(magic_num).putInt(priority).putInt(org_len).array();
    }

    @Override
    public String toString() {
        return "PackagerHeader{magic_num=" + magic_num + ", priority=" + priority + ", org_len=" + org_len + "}";
    }
}
