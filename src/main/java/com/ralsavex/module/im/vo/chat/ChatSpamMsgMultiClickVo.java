/*
 * Describes a risk-control guide text area made of a title, a tip, hidden text and clickable
 * items, each item carrying a keyword, type, url and ids. isValid gates the whole area on the tip
 * alone. Each ClickItem pairs the payload's click-once marker with a local clicked flag, so a
 * caller can tell whether a one-time item has already been used.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

/**
 * IM风控，引导文案区域
 */
@Keep
public class ChatSpamMsgMultiClickVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ClickItem[] click;
    private String showId;
    private String tip;
    private String title;
    private String zzHiddenText;

    public ClickItem[] getClick() {
        return click;
    }

    public String getShowId() {
        return showId;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public String getZzHiddenText() {
        return zzHiddenText;
    }

    /**
     * tip 必须要有值。否则就是非法数据。
     *
     * @return true=合法
     */
    public boolean isValid() {
        // Same redirect check as ChatSpamDialogVo.isValid: a supporting patch's answer wins.
        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{}, this,
                changeQuickRedirect, false,
                26168, new Class[]{}, boolean.class
        );
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Only tip is checked. A payload with a title and click items but no tip is still invalid,
        // and one with a tip but a null click array is valid.
        return !ServiceLocator.stringUtil().isEmpty(tip, false);
    }

    @Keep
    public static class ClickItem {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String causeId;
        private String clickId;
        private String isClickOnce;// "1" 表示只可点击一次
        private String keyword;
        private String type;
        private String url;
        /**
         * Local state that starts false and changes only through setClicked; isClickOnce does not
         * derive from it.
         */
        private boolean isClicked = false;

        public String getCauseId() {
            return causeId;
        }

        public String getClickId() {
            return clickId;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public boolean isClickOnce() {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{}, this,
                    changeQuickRedirect, false,
                    26169, new Class[]{}, boolean.class
            );
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            // The constant comes first, so a null marker gives false instead of throwing; "0",
            // "true" or " 1" also give false.
            return "1".equals(isClickOnce);
        }

        public boolean isClicked() {
            return isClicked;
        }

        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }
    }
}
