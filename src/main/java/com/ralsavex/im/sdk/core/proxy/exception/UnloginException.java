package com.ralsavex.im.sdk.core.proxy.exception;

import com.ralsavex.im.module.interf.IException;

/**
 * An IM call made while no user is signed in (code UNLOGIN_ERROR).
 */
public class UnloginException extends IException {

    public UnloginException(String message) {
        super(message);
        setCode(UNLOGIN_ERROR);
    }
}
