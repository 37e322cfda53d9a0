package com.ralsavex.shortvideo.detail.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment on a short video (or a reply to one), as the server sends it, plus the list state of its replies.
 */
public class CommentItemVo {

    private String commentId;
    private String parentCommentId;
    private String rootCommentId;
    private String videoId;
    private String uid;
    private String commenterId;
    private String commenterName;
    private String portrait;
    private String content;
    private String time;
    private String isLike;
    private String likeCount;
    private String replyCount;
    private String beReplyerId;
    private String beReplyerName;
    private List<CommentItemVo> childComments;
    private List<CommentItemVo> secondInfoCommentModel;
    private CommentItemVo secondVideoCommentModel;
    private int childAddCount;
    private boolean needLoadMore;
    private boolean needShowChildRV;
    private boolean needShowLoadMoreDesc;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public String getRootCommentId() {
        return rootCommentId;
    }

    public void setRootCommentId(String rootCommentId) {
        this.rootCommentId = rootCommentId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCommenterId() {
        return commenterId;
    }

    public void setCommenterId(String commenterId) {
        this.commenterId = commenterId;
    }

    public String getCommenterName() {
        return commenterName;
    }

    public void setCommenterName(String commenterName) {
        this.commenterName = commenterName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getBeReplyerId() {
        return beReplyerId;
    }

    public void setBeReplyerId(String beReplyerId) {
        this.beReplyerId = beReplyerId;
    }

    public String getBeReplyerName() {
        return beReplyerName;
    }

    public void setBeReplyerName(String beReplyerName) {
        this.beReplyerName = beReplyerName;
    }

    public List<CommentItemVo> getChildComments() {
        return childComments;
    }

    public void setChildComments(List<CommentItemVo> childComments) {
        this.childComments = childComments;
    }

    public List<CommentItemVo> getSecondInfoCommentModel() {
        return secondInfoCommentModel;
    }

    public void setSecondInfoCommentModel(List<CommentItemVo> secondInfoCommentModel) {
        this.secondInfoCommentModel = secondInfoCommentModel;
    }

    public CommentItemVo getSecondVideoCommentModel() {
        return secondVideoCommentModel;
    }

    public void setSecondVideoCommentModel(CommentItemVo secondVideoCommentModel) {
        this.secondVideoCommentModel = secondVideoCommentModel;
    }

    public int getChildAddCount() {
        return childAddCount;
    }

    public void setChildAddCount(int childAddCount) {
        this.childAddCount = childAddCount;
    }

    public boolean isNeedLoadMore() {
        return needLoadMore;
    }

    public void setNeedLoadMore(boolean needLoadMore) {
        this.needLoadMore = needLoadMore;
    }

    public boolean isNeedShowChildRV() {
        return needShowChildRV;
    }

    public void setNeedShowChildRV(boolean needShowChildRV) {
        this.needShowChildRV = needShowChildRV;
    }

    public boolean isNeedShowLoadMoreDesc() {
        return needShowLoadMoreDesc;
    }

    public void setNeedShowLoadMoreDesc(boolean needShowLoadMoreDesc) {
        this.needShowLoadMoreDesc = needShowLoadMoreDesc;
    }

    /** True when isLike is "1". */
    public boolean isLiked() {
        return "1".equals(isLike);
    }

    public void addChildComment(CommentItemVo child) {
        if (child == null) {
            return;
        }
        if (childComments == null) {
            childComments = new ArrayList<>();
        }
        childComments.add(child);
    }

    public void addAllChildComment(List<CommentItemVo> children) {
        if (children == null) {
            return;
        }
        if (childComments == null) {
            childComments = new ArrayList<>();
        }
        childComments.addAll(children);
    }
}
