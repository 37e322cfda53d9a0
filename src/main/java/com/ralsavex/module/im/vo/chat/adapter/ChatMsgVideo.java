package com.ralsavex.module.im.vo.chat.adapter;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.uilib.vo.VideoVo;

/**
 * 聊天消息类 - 视频
 */
@Keep
public class ChatMsgVideo extends ChatMsgBase {

    /** Upload progress, 0..1. */
    private double progress;
    /** Local video file. */
    private String videoPath;
    /** Local cover picture. */
    private String videoPicPath;
    private String videoUrl;
    private String videoPicUrl;
    private String videoMd5;
    private String videoPicMd5;
    /** Bytes. */
    private long videoSize;
    /** Milliseconds. */
    private long videoLength;

    public ChatMsgVideo(MessageVo entity) {
        super(entity);
        if (entity != null) {
            videoPath = entity.getVideoLocalPath();
            videoPicPath = entity.getVideoLocalPicPath();
            videoUrl = entity.getVideoUrl();
            videoPicUrl = entity.getVideoPicUrl();
            videoMd5 = entity.getVideoMd5();
            videoPicMd5 = entity.getVideoPicMd5();
            videoSize = valueOf(entity.getVideoSize());
            videoLength = valueOf(entity.getVideoLength());
        }
    }

    @Override
    public MessageVo generate() {
        MessageVo entity = super.generate();
        entity.setVideoLocalPath(videoPath);
        entity.setVideoLocalPicPath(videoPicPath);
        entity.setVideoUrl(videoUrl);
        entity.setVideoPicUrl(videoPicUrl);
        entity.setVideoMd5(videoMd5);
        entity.setVideoPicMd5(videoPicMd5);
        entity.setVideoSize(videoSize);
        entity.setVideoLength(videoLength);
        return entity;
    }

    /** The video as a VideoVo, the inverse of how a sent VideoVo is stored in the message. */
    public VideoVo transformVideoVo() {
        VideoVo vo = new VideoVo();
        vo.setVideoLocalPath(videoPath);
        vo.setPicLocalPath(videoPicPath);
        vo.setVideoUrl(videoUrl);
        vo.setPicUrl(videoPicUrl);
        vo.setVideomd5(videoMd5);
        vo.setPicmd5(videoPicMd5);
        vo.setVideoSize(String.valueOf(videoSize));
        vo.setRecordTime(String.valueOf(videoLength));
        return vo;
    }

    /** True when the video can be played: from the local file or the uploaded url. */
    public boolean isValid() {
        return !TextUtils.isEmpty(videoPath) || !TextUtils.isEmpty(videoUrl);
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPicPath() {
        return videoPicPath;
    }

    public void setVideoPicPath(String videoPicPath) {
        this.videoPicPath = videoPicPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public String getVideoPicMd5() {
        return videoPicMd5;
    }

    public void setVideoPicMd5(String videoPicMd5) {
        this.videoPicMd5 = videoPicMd5;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    /** The message as a video, or null for null input or another kind of message. */
    public static ChatMsgVideo check(ChatMsgBase info) {
        return info instanceof ChatMsgVideo ? (ChatMsgVideo) info : null;
    }
}
