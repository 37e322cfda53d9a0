package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

/**
 * Static config of the push / official-account guide: the pop-up shown in chat and the guide
 * urls opened from the message centre.
 */
@Keep
public class StaticWxPopupVo {
    private WxOfficialAccountPopupVo inChatB;
    private String androidPushGuideUrl;
    private String url;

    public WxOfficialAccountPopupVo getInChatB() {
        return inChatB;
    }

    public String getAndroidPushGuideUrl() {
        return androidPushGuideUrl;
    }

    public String getUrl() {
        return url;
    }
}
