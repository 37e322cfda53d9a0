package com.ralsavex.hunter.login.event;

/**
 * WeChat authorization result: the auth code, empty when cancelled or denied.
 */
public class WechatLoginEvent {
    private String code;

    public WechatLoginEvent() {
    }

    public WechatLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
