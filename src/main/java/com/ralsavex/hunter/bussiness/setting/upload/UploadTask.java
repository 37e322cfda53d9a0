package com.ralsavex.hunter.bussiness.setting.upload;

/**
 * One image to upload: the picked file, the file actually sent, where to send it, and the
 * progress and remote url the uploader fills in.
 */
public class UploadTask {
    private final String sourcePath;
    private final String filePath;
    private final String uploadUrl = ImageUploader.DEFAULT_UPLOAD_URL;
    private float progress;
    private String remoteUrl;

    public UploadTask(String sourcePath) {
        this.sourcePath = sourcePath;
        this.filePath = sourcePath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
