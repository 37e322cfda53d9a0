package com.ralsavex.hunter.event.bus;

/**
 * Answer of a native page to the web page that opened it: the js callback name, success and a message.
 */
public class CallbackEvent {
    private String callback;
    private boolean success;
    private String message;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
