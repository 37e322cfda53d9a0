/*
 * Describes a risk-control violation dialog: message text, icon, a show id and buttons that each
 * have text, a click id and toast text. isValid decides whether there is enough data to show the
 * dialog. Each Button also carries a selected flag kept on the client and changed only through
 * setSelected.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

/**
 * IM风控 违规弹框
 */
@Keep
public class ChatSpamDialogVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Button[] buttons;
    private String content;
    private String iconUrl;
    private String showId;

    public Button[] getButtons() {
        return buttons;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getShowId() {
        return showId;
    }

    /**
     * content 和 buttons 都要有数据
     * @return true=合法
     */
    public boolean isValid() {
        // When a Robust redirect is installed and reports support, its result replaces the check
        // below; otherwise the normal body runs.
        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{}, this,
                changeQuickRedirect, false,
                26167, new Class[]{}, boolean.class
        );
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Both parts must pass. Content "Hello" with a null or empty buttons array gives false,
        // and so does a filled buttons array with empty content.
        return !ServiceLocator.stringUtil().isEmpty(content, false)
                && !ServiceLocator.array().isEmpty(buttons);
    }

    @Keep
    public static class Button {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String buttonText;
        private String clickId;
        /**
         * Starts false and is never filled from the payload by this class; only setSelected
         * changes it.
         */
        private boolean isSelected = false; // 本地选中状态
        private String toastText;

        public String getButtonText() {
            return buttonText;
        }

        public String getClickId() {
            return clickId;
        }

        public String getToastText() {
            return toastText;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
