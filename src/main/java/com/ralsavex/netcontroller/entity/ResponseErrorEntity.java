package com.ralsavex.netcontroller.entity;

/**
 * A server answer whose respCode is not 0: the code, the server's message and the raw body.
 */
public class ResponseErrorEntity {

    private final int respCode;
    private final String respErrorMsg;
    private final String sourceString;

    public ResponseErrorEntity(int respCode, String respErrorMsg, String sourceString) {
        this.respCode = respCode;
        this.respErrorMsg = respErrorMsg;
        this.sourceString = sourceString;
    }

    public int getRespCode() {
        return respCode;
    }

    public String getRespErrorMsg() {
        return respErrorMsg;
    }

    /** The whole response body as received. */
    public String getSourceString() {
        return sourceString;
    }

    @Override
    public String toString() {
        return "ResponseErrorEntity{respCode=" + respCode + ", respErrorMsg=" + respErrorMsg + "}";
    }
}
