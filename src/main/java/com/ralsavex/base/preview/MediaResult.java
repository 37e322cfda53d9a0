package com.ralsavex.base.preview;

/**
 * What a media preview reports when it closes: the position shown last and, for that item, the
 * video url and the picture url (a video's cover, or the picture itself).
 */
public class MediaResult {

    private int position;
    private String videoUrl;
    private String picUrl;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
