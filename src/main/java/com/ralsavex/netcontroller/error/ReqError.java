package com.ralsavex.netcontroller.error;

/**
 * A request that did not get a usable answer: network failure, HTTP error or unreadable body.
 */
public class ReqError extends Exception {

    /** No connection, time-out or other I/O failure. */
    public static final int CODE_NETWORK = -1;
    /** The body could not be parsed. */
    public static final int CODE_PARSE = -2;

    private final int code;

    public ReqError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getRespErrorMsg() {
        return getMessage();
    }

    @Override
    public String toString() {
        return "ReqError{code=" + code + ", msg=" + getMessage() + "}";
    }
}
