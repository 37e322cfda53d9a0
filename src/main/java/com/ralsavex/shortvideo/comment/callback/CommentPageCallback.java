/*
 * Declares the results a comment page is told of once work finishes: a page of top-level comments
 * loaded or failed, child replies loaded, added or removed, comments added or deleted, like
 * changes, and requests to start a reply.
 */
package com.ralsavex.shortvideo.comment.callback;

import com.ralsavex.shortvideo.detail.vo.CommentItemVo;
import com.ralsavex.shortvideo.detail.vo.ParentVideoCommentsVo;

public interface CommentPageCallback {
    void onChildReplyAdded();

    void onCommentLikeChanged(String commentId, boolean liked);

    void onChildCommentsLoaded();

    void onChildReplyRemoved();

    void onCommentsLoaded(ParentVideoCommentsVo t);

    /**
     * The argument is the offset of the page whose load failed.
     */
    void onCommentsLoadFailed(String offset);

    void onReplyAdded();

    void onCommentDeleted(CommentItemVo t);

    void replyToComment(CommentItemVo t);

    void onCommentAdded(CommentItemVo t);

    /**
     * Receives both the parent comment and the reply being answered.
     */
    void replyToChildComment(CommentItemVo parent, CommentItemVo reply);

}
