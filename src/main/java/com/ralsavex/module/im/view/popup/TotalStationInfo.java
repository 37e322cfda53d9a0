/*
 * Plain data holder for one popup entry. TotalStationPop reads it in refreshViews to fill the
 * title, content, image and button, and in handleJump to choose where a tap leads based on the
 * type. Setters store values as given; nothing is validated here.
 */
package com.ralsavex.module.im.view.popup;

import com.meituan.robust.ChangeQuickRedirect;

import com.ralsavex.hunter.R;

public class TotalStationInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String content;
    /**
     * Defaults to 0. refreshViews applies it only when it is above 1, so 0 or 1 keeps the layout's
     * own line limit.
     */
    private int contentMaxLines;
    private String picUrl;
    private String subtitle;
    private String title;
    /**
     * Read by refreshViews the same way as contentMaxLines: only values above 1 are applied.
     */
    private int titleMaxLines;
    /**
     * handleJump compares this with "msg", "smmsg" and "common". Any other value makes a tap close
     * the pop without navigating.
     */
    private String type;
    private String jumpUrl;

    private MsgValueVo msgValue;
    private String businessCode;

    /**
     * Used as the image placeholder only when it is nonzero and picUrl is empty, so setting 0
     * turns the placeholder off.
     */
    private int iconRes = R.drawable.ic_system_msg;

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentMaxLines() {
        return contentMaxLines;
    }

    public void setContentMaxLines(int contentMaxLines) {
        this.contentMaxLines = contentMaxLines;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleMaxLines() {
        return titleMaxLines;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MsgValueVo getMsgValue() {
        return msgValue;
    }

    public void setMsgValue(MsgValueVo msgValue) {
        this.msgValue = msgValue;
    }
}
