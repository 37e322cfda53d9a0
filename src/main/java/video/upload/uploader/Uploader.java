/*
 * Contract shared by MediaUploader and TencentUploader: set the file path, then start.
 */
package video.upload.uploader;

public interface Uploader {

    void start();

    void setFilePath(String filePath);
}
