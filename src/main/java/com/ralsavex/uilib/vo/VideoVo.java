package com.ralsavex.uilib.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A recorded or picked video: local and remote paths of the video and its cover, size, length
 * and md5s.
 */
public class VideoVo implements Parcelable {

    private String videoLocalPath;
    private String videoUrl;
    private String picLocalPath;
    private String picUrl;
    /** Length in ms, as text. */
    private String recordTime;
    /** Size in bytes, as text. */
    private String videoSize;
    private int width;
    private int height;
    private String picmd5;
    private String videomd5;
    /** "1" when picked from the phone's storage. */
    private String fromLocal;
    /** The object this video was made from; kept in memory only, not parcelled. */
    private transient Object attachment;

    public VideoVo() {
    }

    public Object getAttachment() {
        return attachment;
    }

    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }

    /** True when there is a video to play or send, locally or remotely. */
    public boolean isValid() {
        return !TextUtils.isEmpty(videoLocalPath) || !TextUtils.isEmpty(videoUrl);
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPicLocalPath() {
        return picLocalPath;
    }

    public void setPicLocalPath(String picLocalPath) {
        this.picLocalPath = picLocalPath;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPicmd5() {
        return picmd5;
    }

    public void setPicmd5(String picmd5) {
        this.picmd5 = picmd5;
    }

    public String getVideomd5() {
        return videomd5;
    }

    public void setVideomd5(String videomd5) {
        this.videomd5 = videomd5;
    }

    public String getFromLocal() {
        return fromLocal;
    }

    public void setFromLocal(String fromLocal) {
        this.fromLocal = fromLocal;
    }

    protected VideoVo(Parcel in) {
        videoLocalPath = in.readString();
        videoUrl = in.readString();
        picLocalPath = in.readString();
        picUrl = in.readString();
        recordTime = in.readString();
        videoSize = in.readString();
        width = in.readInt();
        height = in.readInt();
        picmd5 = in.readString();
        videomd5 = in.readString();
        fromLocal = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoLocalPath);
        dest.writeString(videoUrl);
        dest.writeString(picLocalPath);
        dest.writeString(picUrl);
        dest.writeString(recordTime);
        dest.writeString(videoSize);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(picmd5);
        dest.writeString(videomd5);
        dest.writeString(fromLocal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoVo> CREATOR = new Creator<VideoVo>() {
        @Override
        public VideoVo createFromParcel(Parcel in) {
            return new VideoVo(in);
        }

        @Override
        public VideoVo[] newArray(int size) {
            return new VideoVo[size];
        }
    };
}
