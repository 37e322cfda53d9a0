package com.ralsavex.im.module.excep;

import com.ralsavex.im.module.interf.IException;

/**
 * An error inside the IM socket layer (write, connect, empty answer); code defaults to
 * SOCKET_ERROR_DEFAULT.
 */
public class SocketErrorException extends IException {

    public SocketErrorException(String message) {
        this(message, SOCKET_ERROR_DEFAULT);
    }

    public SocketErrorException(String message, int code) {
        super(message);
        setCode(code);
    }
}
