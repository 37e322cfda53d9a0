package com.ralsavex.im.module.excep;

import com.ralsavex.im.module.interf.IException;

/**
 * The server answered with a business error code (any positive code other than success).
 */
public class CodeErrorException extends IException {

    public CodeErrorException(String message) {
        super(message);
    }
}
