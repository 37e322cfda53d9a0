package com.ralsavex.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recorded short video ready to publish: output file, uploaded url, cover (file and the covers to show), music, size, length, and whether beauty and filters were used.
 */
public class VideoInfo implements Parcelable {

    private String videoFile;
    private String videoUrl;
    private String coverFile;
    private String showCovers;
    private String musicUrl;
    private String width;
    private String height;
    private String videoTime;
    private long videoSize;
    private long gifStartTime;
    private long gifEndtTime;
    private boolean fairTtype;
    private boolean filtertype;

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverFile() {
        return coverFile;
    }

    public void setCoverFile(String coverFile) {
        this.coverFile = coverFile;
    }

    public String getShowCovers() {
        return showCovers;
    }

    public void setShowCovers(String showCovers) {
        this.showCovers = showCovers;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getGifStartTime() {
        return gifStartTime;
    }

    public void setGifStartTime(long gifStartTime) {
        this.gifStartTime = gifStartTime;
    }

    public long getGifEndtTime() {
        return gifEndtTime;
    }

    public void setGifEndtTime(long gifEndtTime) {
        this.gifEndtTime = gifEndtTime;
    }

    public boolean isFairTtype() {
        return fairTtype;
    }

    public void setFairTtype(boolean fairTtype) {
        this.fairTtype = fairTtype;
    }

    public boolean isFiltertype() {
        return filtertype;
    }

    public void setFiltertype(boolean filtertype) {
        this.filtertype = filtertype;
    }

    public VideoInfo() {
    }

    protected VideoInfo(Parcel in) {
        videoFile = in.readString();
        videoUrl = in.readString();
        coverFile = in.readString();
        showCovers = in.readString();
        musicUrl = in.readString();
        width = in.readString();
        height = in.readString();
        videoTime = in.readString();
        videoSize = in.readLong();
        gifStartTime = in.readLong();
        gifEndtTime = in.readLong();
        fairTtype = in.readByte() != 0;
        filtertype = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoFile);
        dest.writeString(videoUrl);
        dest.writeString(coverFile);
        dest.writeString(showCovers);
        dest.writeString(musicUrl);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(videoTime);
        dest.writeLong(videoSize);
        dest.writeLong(gifStartTime);
        dest.writeLong(gifEndtTime);
        dest.writeByte((byte) (fairTtype ? 1 : 0));
        dest.writeByte((byte) (filtertype ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
