package com.ralsavex.shortvideo.detail.vo;

import java.util.List;

/**
 * A page of comments on a short video: the comments, the total count text and the offset of the next page.
 */
public class ParentVideoCommentsVo {

    private List<CommentItemVo> comments;
    private String commentCountAll;
    private String offset;

    public List<CommentItemVo> getComments() {
        return comments;
    }

    public void setComments(List<CommentItemVo> comments) {
        this.comments = comments;
    }

    public String getCommentCountAll() {
        return commentCountAll;
    }

    public void setCommentCountAll(String commentCountAll) {
        this.commentCountAll = commentCountAll;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
