package com.ralsavex.module.im.vo.notify;

import java.util.List;

/**
 * A notice pushed into a chat (payload of a common message, type 995): sender, goods, time, texts, picture, link and the keywords in the text that link somewhere.
 */
public class MsgInChat {

    private String fromId;
    private String infoId;
    private long latestOpTime;
    private String msgType;
    private String title;
    private String content;
    private String msgPrefix;
    private String pic;
    private String goUrl;
    private String clickText;
    private String noUnread;
    private List<ContentClickItem> contentClickItems;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public long getLatestOpTime() {
        return latestOpTime;
    }

    public void setLatestOpTime(long latestOpTime) {
        this.latestOpTime = latestOpTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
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

    public String getMsgPrefix() {
        return msgPrefix;
    }

    public void setMsgPrefix(String msgPrefix) {
        this.msgPrefix = msgPrefix;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getGoUrl() {
        return goUrl;
    }

    public void setGoUrl(String goUrl) {
        this.goUrl = goUrl;
    }

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public String getNoUnread() {
        return noUnread;
    }

    public void setNoUnread(String noUnread) {
        this.noUnread = noUnread;
    }

    public List<ContentClickItem> getContentClickItems() {
        return contentClickItems;
    }

    public void setContentClickItems(List<ContentClickItem> contentClickItems) {
        this.contentClickItems = contentClickItems;
    }

    /** A keyword of the content that opens jumpUrl when tapped. */
    public static class ContentClickItem {
        public String keyword;
        public String jumpUrl;
    }
}
