package com.ralsavex.shortvideo.detail.vo;

/**
 * Result of adding a comment: the new comment's id, or an alert to show instead.
 */
public class AddCommentRespVo {

    private String commentId;
    private String alertWinInfo;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getAlertWinInfo() {
        return alertWinInfo;
    }

    public void setAlertWinInfo(String alertWinInfo) {
        this.alertWinInfo = alertWinInfo;
    }
}
