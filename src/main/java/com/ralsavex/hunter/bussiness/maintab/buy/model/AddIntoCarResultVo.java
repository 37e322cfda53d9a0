/*
 * Read-only result with a code, a message and two deposit jump URLs. No setter or constructor
 * assigns them, so they stay null unless filled reflectively.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model;

import androidx.annotation.Keep;

@Keep
public class AddIntoCarResultVo {
    private String code;
    private String msg;
    private String depositJumpUrl;
    private String depositNativeJumpUrl;

    public String getCode() {
        return code;
    }

    public String getDepositJumpUrl() {
        return depositJumpUrl;
    }

    public String getDepositNativeJumpUrl() {
        return depositNativeJumpUrl;
    }

    public String getMsg() {
        return msg;
    }
}
