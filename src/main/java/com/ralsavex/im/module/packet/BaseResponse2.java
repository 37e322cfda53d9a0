/*
 * Base for reply types: subclasses decode bytes in parse, and the Command stored by setRequest is
 * what getTimeout returns.
 */
package com.ralsavex.im.module.packet;

import com.ralsavex.im.module.command.Command;

public abstract class BaseResponse2 {

    private Command request;

    public abstract boolean parse(byte[] response);

    public Command getTimeout() {
        return request;
    }

    public void setRequest(Command request) {
        this.request = request;
    }

}
