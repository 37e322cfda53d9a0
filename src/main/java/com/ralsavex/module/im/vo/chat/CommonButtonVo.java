package com.ralsavex.module.im.vo.chat;

/**
 * A server-configured button on the goods card: its text, type and the page it opens.
 */
public class CommonButtonVo {

    private String text;
    private String type;
    private String jumpUrl;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
