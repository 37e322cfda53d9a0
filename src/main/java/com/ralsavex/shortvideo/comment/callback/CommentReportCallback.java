package com.ralsavex.shortvideo.comment.callback;

/**
 * Sends one report reason for one comment of one video.
 */
public interface CommentReportCallback {
    void submitReport(final String videoId, final String commentId, final String reportReason);
}
