/*
 * Byte-level socket contract: write and read may throw SocketErrorException, read takes a byte
 * count, and reset reports success as a boolean. SocketChannelHolder shares one SocketImpl built
 * at class load.
 */
package com.ralsavex.im.module.interf;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.im.module.excep.SocketErrorException;
import com.ralsavex.im.module.packet2.SocketImpl;

public interface SocketChannel2 {

    void write(byte[] data) throws SocketErrorException;

    byte[] read(int size) throws SocketErrorException;

    void close();

    boolean reset();

    class SocketChannelHolder{

        public static ChangeQuickRedirect changeQuickRedirect;

        static SocketChannel2 instance = new SocketImpl();
        public static SocketChannel2 getInstance() {
            return instance;
        }

    }

}
