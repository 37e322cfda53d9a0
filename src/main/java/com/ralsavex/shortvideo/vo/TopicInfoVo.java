package com.ralsavex.shortvideo.vo;

/**
 * A short-video topic: id, description, label picture, video count text and its page.
 */
public class TopicInfoVo {

    private String topicId;
    private String desc;
    private String labelurl;
    private String videoCountMsg;
    private String jumpUrl;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLabelurl() {
        return labelurl;
    }

    public void setLabelurl(String labelurl) {
        this.labelurl = labelurl;
    }

    public String getVideoCountMsg() {
        return videoCountMsg;
    }

    public void setVideoCountMsg(String videoCountMsg) {
        this.videoCountMsg = videoCountMsg;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
