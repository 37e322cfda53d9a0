package com.ralsavex.hunter.login.event;

/**
 * WeChat account check result: the union id of the authorized account.
 */
public class WechatCheckEvent {
    private String unionId;

    public WechatCheckEvent() {
    }

    public WechatCheckEvent(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionId() { return unionId; }
    public void setUnionId(String unionId) { this.unionId = unionId; }
}
