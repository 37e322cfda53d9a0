package com.ralsavex.shortvideo.detail.vo;

import java.util.List;

/**
 * A page of replies under one root comment and the offset of the next page.
 */
public class ChildVideoCommentsVo {

    private List<CommentItemVo> comments;
    private String offset;

    public List<CommentItemVo> getComments() {
        return comments;
    }

    public void setComments(List<CommentItemVo> comments) {
        this.comments = comments;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
