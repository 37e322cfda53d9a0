/*
 * Mutable holder for one video upload's ids, local path, progress, status, file details, MD5s and
 * URLs. Values are stored through plain setters with no checks or side effects, and most fields
 * also have a getter.
 */
package com.ralsavex.module.im.common.utils.upload;

public class VideoUploadInfo {
    /**
     * Stays 0 until setLocalId is called; nothing here ties it to a message or conversation id.
     */
    private long localId;
    private long conversationId;
    private String localPath;
    /**
     * Stored exactly as given with no range check; the upload proxy reports progress to its
     * listener as a float, while this field keeps a double.
     */
    private double progress; // 上传的进度
    private int uploadStatus; // 上传的状态
    private int mediaType; // 上传的文件类型
    private long fileSize; // 上传文件的大小
    private String fileName; // 文件名称
    private String videoMd5; // 视频MD5
    private String videoPicMd5; // 视频截图MD5
    private String videoTitle; // 视频名称
    private String videoUrl; // 视频地址
    private String videoPicPath; //视频封面的地址
    /**
     * The only field with a non-default starting value; it begins true and changes only through
     * setEnabled.
     */
    private boolean enabled = true;
    /**
     * Stays 0 unless setErrorCode is called, so a stored 0 cannot be told apart from a code that
     * was never set.
     */
    private int errorCode;

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getVideoPicMd5() {
        return videoPicMd5;
    }

    public String getVideoPicPath() {
        return videoPicPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public long getLocalId() {
        return localId;
    }

    public double getProgress() {
        return progress;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setVideoPicMd5(String videoPicMd5) {
        this.videoPicMd5 = videoPicMd5;
    }

    public void setVideoPicPath(String videoPicPath) {
        this.videoPicPath = videoPicPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
