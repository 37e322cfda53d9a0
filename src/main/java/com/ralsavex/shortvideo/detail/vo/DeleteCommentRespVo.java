package com.ralsavex.shortvideo.detail.vo;

/**
 * Result of deleting a comment: the text to show.
 */
public class DeleteCommentRespVo {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
