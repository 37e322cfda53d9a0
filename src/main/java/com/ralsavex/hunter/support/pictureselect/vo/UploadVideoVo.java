/*
 * Plain holder for one video upload record: the video's URL and MD5, its cover image's URL, MD5,
 * width and height, and its duration and size. Each value has a getter and setter with no checks.
 */
package com.ralsavex.hunter.support.pictureselect.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 视频上传封装的实体类
 */
@Keep
public class UploadVideoVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Dimensions, duration and size are Strings that this class never parses, so callers must
     * convert them and deal with null or non-numeric text themselves.
     */
    private String coverHeight;
    private String coverMD5;
    private String coverUrl;
    private String coverWidth;
    private String duration;
    private String size;
    private String videoMD5;
    private String videoUrl;

    public String getCoverHeight() {
        return this.coverHeight;
    }

    public String getCoverMD5() {
        return this.coverMD5;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getCoverWidth() {
        return this.coverWidth;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getSize() {
        return this.size;
    }

    public String getVideoMD5() {
        return this.videoMD5;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setCoverHeight(String coverHeight) {
        this.coverHeight = coverHeight;
    }

    public void setCoverMD5(String coverMD5) {
        this.coverMD5 = coverMD5;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCoverWidth(String coverWidth) {
        this.coverWidth = coverWidth;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVideoMD5(String videoMD5) {
        this.videoMD5 = videoMD5;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
