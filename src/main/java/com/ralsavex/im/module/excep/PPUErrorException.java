package com.ralsavex.im.module.excep;

import com.ralsavex.im.module.interf.IException;

/**
 * The login cookie (PPU) was refused by the server; the connection must not be retried with it.
 */
public class PPUErrorException extends IException {

    public PPUErrorException(String message) {
        super(message);
    }
}
