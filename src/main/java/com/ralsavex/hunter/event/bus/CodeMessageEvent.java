package com.ralsavex.hunter.event.bus;

import com.ralsavex.hunter.support.eventbus.CallbackMessage;

/**
 * Result of a WeChat pay: the SDK's error code and message.
 */
public class CodeMessageEvent extends CallbackMessage {
    public int code;
    public String message;

    public CodeMessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
        setErrCode(code);
        setErrMsg(message);
    }

    public int getCode() {
        return code;
    }
}
