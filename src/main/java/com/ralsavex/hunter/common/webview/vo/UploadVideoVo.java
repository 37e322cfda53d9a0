/*
 * Plain data holder for one uploaded video and its cover image, reported back to a webview caller.
 * It keeps eight String fields (the video's URL, duration, size and MD5, and the cover's URL,
 * width, height and MD5) with one getter and one setter each, and does no checking or conversion.
 * Numeric values such as duration, size and cover dimensions are therefore carried as text. @Keep
 * stops code shrinking from removing or renaming the class, so any code that maps fields by name
 * still finds them.
 */
package com.ralsavex.hunter.common.webview.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * webview调用端，上传视频vo
 */
@Keep
public class UploadVideoVo {
    /**
     * Public static hook shared by all instances; nothing in this class reads or assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 视频地址
     */
    private String videoUrl;
    /**
     * 封面地址
     */
    private String coverUrl;
    /**
     * 视频时长
     */
    private String duration;
    /**
     * 视频大小
     */
    private String size;
    /**
     * 视频MD5
     */
    private String videoMD5;
    /**
     * 封面宽度
     */
    private String coverWidth;
    /**
     * 封面高度
     */
    private String coverHeight;
    /**
     * 封面MD5
     */
    private String coverMD5;

    public String getCoverHeight() {
        return coverHeight;
    }

    public String getCoverMD5() {
        return coverMD5;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCoverWidth() {
        return coverWidth;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public String getVideoMD5() {
        return videoMD5;
    }

    public String getVideoUrl() {
        return videoUrl;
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
