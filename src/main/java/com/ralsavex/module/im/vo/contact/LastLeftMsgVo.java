package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;

/**
 * The latest message left for the user: who left it, the text and when.
 */
@Keep
public class LastLeftMsgVo {
    private String nickName;
    private String comment;
    private long time;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
