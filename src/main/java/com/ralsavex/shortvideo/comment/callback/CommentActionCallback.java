/*
 * Declares the comment actions a comment view hands off to its implementation: opening a user,
 * liking, loading and collapsing replies, paging top-level comments, and sending comments, replies
 * and child replies. The interface fixes no call order; ids, positions and the infoId and metric
 * values are passed through as given.
 */
package com.ralsavex.shortvideo.comment.callback;

import com.ralsavex.shortvideo.detail.vo.CommentItemVo;

public interface CommentActionCallback {
    void setMessageMode(boolean messageMode);
    void onUserClicked(String uid, String jumpFrom);
    void loadLoginUser();
    void onRepliesCollapsed(int position);
    /**
     * Its videoId, toUid, content, toCommentId, uid and rootCommentId line up one for one with the
     * body fields that AddVideoCommentRequest.addCommentFields takes.
     */
    void onCommentSubmitted(int type, String videoId, String toUid, String content, String toCommentId, String uid, final String rootCommentId, final String infoId, final String metric);
    void onCommentClicked(final CommentItemVo comment);
    void onLikeClicked(final CommentItemVo itemVo, final int position);
    void loadReplies(String videoId, final CommentItemVo comment, final int position);
    void onChildCommentClicked(CommentItemVo parentComment, final CommentItemVo comment);
    void onChildReplySubmitted(int type, String content, CommentItemVo parentComment, final CommentItemVo childComment, String infoId, String metric);
    void loadComments(String videoId, final String infoId, String offset);
    void onReplySent(int replyType, String content, final CommentItemVo parentModel, final String infoId, final String metric);
}
