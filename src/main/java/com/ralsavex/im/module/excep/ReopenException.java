package com.ralsavex.im.module.excep;

import com.ralsavex.im.module.interf.IException;

/**
 * The socket channel was restarted, so requests pending on the old channel are failed with
 * {@link IException#REOPEN}.
 */
public class ReopenException extends IException {

    public ReopenException(String message) {
        super(message);
        setCode(REOPEN);
    }
}
