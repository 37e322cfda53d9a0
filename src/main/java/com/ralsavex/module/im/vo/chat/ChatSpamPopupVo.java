package com.ralsavex.module.im.vo.chat;

/**
 * A risk pop-up shown in chat: its picture and the page it opens.
 */
public class ChatSpamPopupVo {

    private String imageUrl;
    private String targetUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
