package com.ralsavex.module.im.vo;

/**
 * A like (praise) notice in the message centre: who liked what, when, the texts and pictures shown, its link and whether it is read (readFlag "1").
 */
public class PraisesItemVo {

    private String praiseId;
    private String msgType;
    private String praiserName;
    private String portrait;
    private String title;
    private String content;
    private String templetContent;
    private String pics;
    private String infoFristImage;
    private String jumpUrl;
    private String timestamp;
    private String readFlag;
    private int titleSize;

    public String getPraiseId() {
        return praiseId;
    }

    public void setPraiseId(String praiseId) {
        this.praiseId = praiseId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getPraiserName() {
        return praiserName;
    }

    public void setPraiserName(String praiserName) {
        this.praiserName = praiserName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTempletContent() {
        return templetContent;
    }

    public void setTempletContent(String templetContent) {
        this.templetContent = templetContent;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getInfoFristImage() {
        return infoFristImage;
    }

    public void setInfoFristImage(String infoFristImage) {
        this.infoFristImage = infoFristImage;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /** True until the notice is read. */
    public boolean isUnRead() {
        return !"1".equals(readFlag);
    }
}
