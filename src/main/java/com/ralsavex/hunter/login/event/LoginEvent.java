package com.ralsavex.hunter.login.event;

import com.ralsavex.hunter.login.vo.LoginTypeInfoVo;

/**
 * Result of a login, with how and whether it succeeded.
 */
public class LoginEvent {
    private LoginTypeInfoVo loginTypeInfo;

    public LoginEvent() {
    }

    public LoginEvent(LoginTypeInfoVo loginTypeInfo) {
        this.loginTypeInfo = loginTypeInfo;
    }

    public LoginTypeInfoVo getLoginTypeInfo() {
        return loginTypeInfo;
    }

    public void setLoginTypeInfo(LoginTypeInfoVo loginTypeInfo) {
        this.loginTypeInfo = loginTypeInfo;
    }
}
