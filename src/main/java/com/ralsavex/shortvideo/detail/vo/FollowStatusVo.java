package com.ralsavex.shortvideo.detail.vo;

/**
 * Result of following or unfollowing a user: the message to show.
 */
public class FollowStatusVo {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
