package com.ralsavex.module.webview.container.buz.bridge;

/**
 * State passed as the first argument of a page callback. Protocol 1 answers once (SUCCESS,
 * PARAM_ERROR or NOT_FOUND); protocol 2 first tells that the method exists (API_FOUND or
 * API_NOT_FOUND), then answers with FINISHED.
 */
public enum InterfaceCallbackState {
    SUCCESS("0"),
    PARAM_ERROR("-1"),
    NOT_FOUND("-2"),
    API_FOUND("1"),
    API_NOT_FOUND("-2"),
    FINISHED("0");

    private final String stateCode;

    InterfaceCallbackState(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateCode() {
        return stateCode;
    }
}
