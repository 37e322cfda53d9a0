package com.ralsavex.module.im.vo.chat;

/**
 * A chat group the user belongs to: id and icon.
 */
public class ChatGroupData {

    private String groupId;
    private String groupImg;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }
}
