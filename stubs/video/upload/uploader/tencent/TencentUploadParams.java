// Stand-in for the Tencent Cloud VOD upload parameters (not served by any registry here).
package video.upload.uploader.tencent;

public class TencentUploadParams {
    public final String fileType;
    public final String filePath;
    public final String coverType;
    public final String coverPath;

    public TencentUploadParams(String fileType, String filePath, String coverType, String coverPath) {
        this.fileType = fileType;
        this.filePath = filePath;
        this.coverType = coverType;
        this.coverPath = coverPath;
    }
}
