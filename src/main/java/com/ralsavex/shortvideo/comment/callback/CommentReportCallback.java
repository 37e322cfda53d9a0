package com.ralsavex.shortvideo.comment.callback;

/**
 * Receives the new comment count of one video, with its vid and infoId.
 */
public interface CommentReportCallback {
    void onCommentCountChanged(final String videoId, final String infoId, final String commentCount);
}
