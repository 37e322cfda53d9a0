/*
 * Read-only holder for a dialog's title, body text and confirm and cancel button labels; it has no
 * setters or constructor, so its fields stay null unless set by reflection.
 */
package com.ralsavex.check.base.order;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Description: 弹窗视图对象
 */
@Keep
public class AlertInfoVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cancelText;
    private String content;
    private String sureText;
    private String title;

    public String getCancelText() {
        return cancelText;
    }

    public String getContent() {
        return content;
    }

    public String getSureText() {
        return sureText;
    }

    public String getTitle() {
        return title;
    }
}
