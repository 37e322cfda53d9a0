package com.ralsavex.shortvideo.comment.callback;

import com.ralsavex.shortvideo.detail.vo.CommentItemVo;
import com.ralsavex.shortvideo.detail.vo.ParentVideoCommentsVo;

/**
 * Notified as a comment page loads, changes state or updates single comments.
 */
public interface CommentPageCallback {
    void onLoadFinished();

    void onStateChanged(String state, boolean returnDirectly);

    void onRetry();

    void onEmpty();

    void onCommentsLoaded(ParentVideoCommentsVo t);

    void onMessageShown(String message);

    void onDismiss();

    void onCommentUpdated(CommentItemVo t);

    void onCommentPinned(CommentItemVo t);

    void onCommentRemoved(CommentItemVo t);

    /**
     * Receives both the comment being replaced and the one that replaces it.
     */
    void onCommentReplaced(CommentItemVo oldwnerCommentItemVo, CommentItemVo t);

}
