/*
 * Carries the content of a reminder dialog: a title, button text, a jump URL, a list of content
 * items that each hold text and an icon, and a list of reminder strings. All of it is read through
 * getters only. No setters or initializers exist, so every field stays null until something writes
 * the fields directly.
 */
package com.ralsavex.module.im.business.contacts.three.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class PublishReminderDialogVo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 按钮文案
     */
    private String buttonDesc;

    /**
     * 内容说明列表
     */
    private List<ContentItem> contents;

    /**
     * 跳转句柄
     */
    private String jumpUrl;

    /**
     * 温馨提示列表
     */
    private List<String> remind;

    /**
     * 弹窗标题
     */
    private String title;

    public String getButtonDesc() {
        return buttonDesc;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * object.
     */
    public List<ContentItem> getContents() {
        return contents;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * Reminder lines are plain strings, kept in the order supplied; the value is null when the
     * field was never written.
     */
    public List<String> getRemind() {
        return remind;
    }

    public String getTitle() {
        return title;
    }


    /**
     * 内容说明
     */
    @Keep
    public static class ContentItem {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 内容说明
         */
        private String content;

        /**
         * 图标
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
     * 温馨提示文案
     */
    @Keep
    public static class RemindItem {

        /**
         * Robust hot-fix hook, as on the outer class; it is static, so one value serves every
         * instance.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private String remind;

        public String getRemind() {
            return remind;
        }
    }
}
