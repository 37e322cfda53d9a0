package com.ralsavex.module.im.vo;

import java.io.Serializable;

/**
 * Pop-up asking to turn on push or follow the official account: which kind (popType), the state of each, and the texts and button action of each kind.
 */
public class WxOfficialAccountPopupVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String showId;
    private String popType;
    private String pushStatus;
    private String oaStatus;
    private String title;
    private String subtitle;
    private String content;
    private String openBtnTxt;
    private String openBtnEvent;
    private String push_title;
    private String push_content;
    private String push_openBtnTxt;
    private String oa_title;
    private String oa_content;
    private String oa_openBtnTxt;

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getPopType() {
        return popType;
    }

    public void setPopType(String popType) {
        this.popType = popType;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public String getOaStatus() {
        return oaStatus;
    }

    public void setOaStatus(String oaStatus) {
        this.oaStatus = oaStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOpenBtnTxt() {
        return openBtnTxt;
    }

    public void setOpenBtnTxt(String openBtnTxt) {
        this.openBtnTxt = openBtnTxt;
    }

    public String getOpenBtnEvent() {
        return openBtnEvent;
    }

    public void setOpenBtnEvent(String openBtnEvent) {
        this.openBtnEvent = openBtnEvent;
    }

    public String getPush_title() {
        return push_title;
    }

    public void setPush_title(String push_title) {
        this.push_title = push_title;
    }

    public String getPush_content() {
        return push_content;
    }

    public void setPush_content(String push_content) {
        this.push_content = push_content;
    }

    public String getPush_openBtnTxt() {
        return push_openBtnTxt;
    }

    public void setPush_openBtnTxt(String push_openBtnTxt) {
        this.push_openBtnTxt = push_openBtnTxt;
    }

    public String getOa_title() {
        return oa_title;
    }

    public void setOa_title(String oa_title) {
        this.oa_title = oa_title;
    }

    public String getOa_content() {
        return oa_content;
    }

    public void setOa_content(String oa_content) {
        this.oa_content = oa_content;
    }

    public String getOa_openBtnTxt() {
        return oa_openBtnTxt;
    }

    public void setOa_openBtnTxt(String oa_openBtnTxt) {
        this.oa_openBtnTxt = oa_openBtnTxt;
    }
}
