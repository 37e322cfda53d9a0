package com.ralsavex.im.sdk.db.bean;

/**
 * The business-card fields of a message (type 11): the seller's profile and scores, and the raw card JSON.
 */
public class MessageVoWrapperBusinessCard extends MessageVoWrapper {

    private MessageVoWrapperBusinessCard(MessageVo entity) {
        super(entity);
    }

    /** The view on entity, or null when entity is null. */
    public static MessageVoWrapperBusinessCard getInstance(MessageVo entity) {
        return entity == null ? null : new MessageVoWrapperBusinessCard(entity);
    }

    public String getNickname() {
        return get("nickname");
    }

    public void setNickname(String nickname) {
        set("nickname", nickname);
    }

    public String getHeadImgUrl() {
        return get("headImgUrl");
    }

    public void setHeadImgUrl(String headImgUrl) {
        set("headImgUrl", headImgUrl);
    }

    public String getUserLevelImgUrl() {
        return get("userLevelImgUrl");
    }

    public void setUserLevelImgUrl(String userLevelImgUrl) {
        set("userLevelImgUrl", userLevelImgUrl);
    }

    public String getUserIdLabels() {
        return get("userIdLabels");
    }

    public void setUserIdLabels(String userIdLabels) {
        set("userIdLabels", userIdLabels);
    }

    public String getSalesInfo() {
        return get("salesInfo");
    }

    public void setSalesInfo(String salesInfo) {
        set("salesInfo", salesInfo);
    }

    public String getCatesInfo() {
        return get("catesInfo");
    }

    public void setCatesInfo(String catesInfo) {
        set("catesInfo", catesInfo);
    }

    public String getWechat() {
        return get("wechat");
    }

    public void setWechat(String wechat) {
        set("wechat", wechat);
    }

    public String getMobile() {
        return get("mobile");
    }

    public void setMobile(String mobile) {
        set("mobile", mobile);
    }

    public String getAvgScore() {
        return get("avgScore");
    }

    public void setAvgScore(String avgScore) {
        set("avgScore", avgScore);
    }

    public String getDescScore() {
        return get("descScore");
    }

    public void setDescScore(String descScore) {
        set("descScore", descScore);
    }

    public String getAttitudeScore() {
        return get("attitudeScore");
    }

    public void setAttitudeScore(String attitudeScore) {
        set("attitudeScore", attitudeScore);
    }

    public String getRaw() {
        return get("raw");
    }

    public void setRaw(String raw) {
        set("raw", raw);
    }
}
