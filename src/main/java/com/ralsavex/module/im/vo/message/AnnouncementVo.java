/*
 * Read-only holder for an announcement's content, button description and jump address; the three
 * private fields have getters only, with no setter or constructor to fill them.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class AnnouncementVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String buttonDesc;
    private String content;
    private String jumpUrl;

    public String getButtonDesc() {
        return buttonDesc;
    }

    public String getContent() {
        return content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
