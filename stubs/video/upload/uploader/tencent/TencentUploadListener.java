// Stand-in for the Tencent Cloud VOD upload callbacks (not served by any registry here).
package video.upload.uploader.tencent;

public interface TencentUploadListener {
    void onUploadSuccess(String fileId, String playUrl, String coverUrl);

    void onUploadError(int errCode, String errMsg);

    void onProgress(long uploadedSize, long totalSize);
}
