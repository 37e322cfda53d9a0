package com.ralsavex.shortvideo.detail.vo;

import androidx.annotation.Keep;

/**
 * One entry of the video detail "more" menu: its id (e.g. "videoReport") and the url it opens.
 */
@Keep
public class VideoDetailPopItemsVo {

    private String postId;
    private String url;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
