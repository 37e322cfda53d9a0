package com.ralsavex.im.sdk.db.bean;

/**
 * A system notice as stored in the system-message table: ids, type, time, read state, the raw XML and the fields parsed from it (texts, picture, jump target).
 */
public class SystemMessageVo {

    private Long msgId;
    private String tid;
    private Integer type;
    private Long time;
    private Integer readStatus;
    private Integer groupId;
    private String originalContent;
    private String businessCode;
    private String coverSrc;
    private String showCount;
    private String jumpType;
    private String jumpKey;
    private String jumpValue;
    private String routerUrl;
    private String subTitle;
    private String subContent;
    private String subImage;
    private String subImageWidth;
    private String subImageHeight;
    private String subType;
    private HunterTrade hunterTrade;

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getOriginalContent() {
        return originalContent;
    }

    public void setOriginalContent(String originalContent) {
        this.originalContent = originalContent;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getCoverSrc() {
        return coverSrc;
    }

    public void setCoverSrc(String coverSrc) {
        this.coverSrc = coverSrc;
    }

    public String getShowCount() {
        return showCount;
    }

    public void setShowCount(String showCount) {
        this.showCount = showCount;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpKey() {
        return jumpKey;
    }

    public void setJumpKey(String jumpKey) {
        this.jumpKey = jumpKey;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public void setJumpValue(String jumpValue) {
        this.jumpValue = jumpValue;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public String getSubImage() {
        return subImage;
    }

    public void setSubImage(String subImage) {
        this.subImage = subImage;
    }

    public String getSubImageWidth() {
        return subImageWidth;
    }

    public void setSubImageWidth(String subImageWidth) {
        this.subImageWidth = subImageWidth;
    }

    public String getSubImageHeight() {
        return subImageHeight;
    }

    public void setSubImageHeight(String subImageHeight) {
        this.subImageHeight = subImageHeight;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public HunterTrade getHunterTrade() {
        return hunterTrade;
    }

    public void setHunterTrade(HunterTrade hunterTrade) {
        this.hunterTrade = hunterTrade;
    }

    /** Trade card of a notice: the page it opens. */
    public static class HunterTrade {
        public String jumpUrl;
    }
}
