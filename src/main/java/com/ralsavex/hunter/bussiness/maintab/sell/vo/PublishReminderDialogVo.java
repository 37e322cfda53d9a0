/*
 * Holds a dialog's title, button text, jump URL, a list of ContentItem entries and a list of
 * reminder strings, all exposed by getters only.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class PublishReminderDialogVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String jumpUrl;
    private String buttonDesc;
    private String title;

    private List<ContentItem> contents;

    /**
     * Entries are plain strings, not RemindItem objects.
     */
    private List<String> remind;

    public String getButtonDesc() {
        return buttonDesc;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show here; null
     * until set.
     */
    public List<ContentItem> getContents() {
        return contents;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public List<String> getRemind() {
        return remind;
    }

    public String getTitle() {
        return title;
    }

    @Keep
    public static class ContentItem {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 标签文案
         */
        private String content;
        /**
         * 标签图片
         */
        private String icon;

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * Wraps one reminder text in an object, unlike the plain strings held in remind.
     */
    @Keep
    public static class RemindItem {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 温馨提示内容
         */
        private String remind;

        public String getRemind() {
            return remind;
        }

    }
}
