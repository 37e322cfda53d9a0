/*
 * Holds the settings for a video guide dialog: video URL, size, record time, dimensions, title,
 * cover picture URL, an auto-pop value, mute and autoplay. Instances come only from create(), and
 * every setter except setAutoPop returns this, so calls can be chained.
 */
package com.ralsavex.uilib.dialog.module;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description : 视频引导弹框参数类
 */
@Keep
public class VideoGuideDialogVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Keep
    private String videoUrl;

    @Keep
    private long videoSize;

    @Keep
    private long recordTime;

    @Keep
    private int width;

    @Keep
    private int height;

    @Keep
    private String title;

    @Keep
    private String picUrl;
    /**
     * Stored as an int; isAutoPop treats only 1 as true, so the default 0 and any other value,
     * such as 2, mean false.
     */
    private int autoPop;
    /**
     * 视频是否静音
     */
    private boolean isMute = false;
    /**
     * 是否自动播放
     */
    private boolean isAutoPlay = true;

    /**
     * Private, so objects are built through create().
     */
    private VideoGuideDialogVo() {
    }

    /**
     * Returns a new object with the field defaults (mute false, autoplay true, numbers 0, strings
     * null), unless the patch proxy supplies its own result.
     */
    public static VideoGuideDialogVo create() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
                37787, new Class[]{}, VideoGuideDialogVo.class);
        if (patchProxyResult.isSupported) {
            return (VideoGuideDialogVo) patchProxyResult.result;
        }
        
        return new VideoGuideDialogVo();
    }

    public int getAutoPop() {
        return autoPop;
    }

    public int getHeight() {
        return height;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public String getTitle() {
        return title;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public boolean isAutoPop() {
        return autoPop == 1;
    }

    public boolean isMute() {
        return isMute;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit in a create() chain and must be
     * called as its own statement.
     */
    public void setAutoPop(int autoPop) {
        this.autoPop = autoPop;
    }

    /**
     * For example, create().setVideoUrl(url).setMute(true) yields a muted video that still
     * autoplays, since autoplay defaults to true.
     */
    public VideoGuideDialogVo setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        return this;
    }

    public VideoGuideDialogVo setHeight(int height) {
        this.height = height;
        return this;
    }

    public VideoGuideDialogVo setMute(boolean mute) {
        isMute = mute;
        return this;
    }

    public VideoGuideDialogVo setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public VideoGuideDialogVo setRecordTime(long recordTime) {
        this.recordTime = recordTime;
        return this;
    }

    public VideoGuideDialogVo setTitle(String title) {
        this.title = title;
        return this;
    }

    public VideoGuideDialogVo setVideoSize(long videoSize) {
        this.videoSize = videoSize;
        return this;
    }

    public VideoGuideDialogVo setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public VideoGuideDialogVo setWidth(int width) {
        this.width = width;
        return this;
    }
}
