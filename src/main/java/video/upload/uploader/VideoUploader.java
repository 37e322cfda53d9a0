/*
 * Facade that picks one Uploader at construction and forwards setFilePath and start to it. The
 * choice comes from UploadAbTest and is fixed for the object's lifetime, so a flag change only
 * affects objects created later. setFilePath must be called before start.
 */
package video.upload.uploader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import video.upload.config.UploadAbTest;

/**
 * 视频上传
 */
public class VideoUploader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Final: chosen once in the constructor and never swapped.
     */
    private final Uploader uploader;

    public VideoUploader(UploadListener listener) {
        if (UploadAbTest.isVideoUploadEnabled()) {
            uploader = new MediaUploader(listener);
        } else {
            uploader = new TencentUploader(listener);
        }
    }

    public void setFilePath(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 40554, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        uploader.setFilePath(filePath);
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        uploader.start();
    }


    /**
     * Both uploaders report an http-URL path with onSuccess alone and skip onStart. Local files
     * get onStart, then onError(0, "") when a signature is obtained or onError(-1, ...) when it is
     * not, then progress and the outcome callbacks.
     */
    public interface UploadListener {

        /**
         * call before upload.
         */
        void onStart();

        /**
         * upload progress
         */
        void onProgress(String filePath, int progress);

        /**
         * response by get signature.
         */
        void onError(int code, String err);

        /**
         * 上传失败
         */
        void onUploadFailed(String filePath, int code, String msg);

        /**
         * 上传成功；文件已缓存时playUrl为原文件路径。
         */
        void onSuccess(String filePath, String playUrl, String fileId, String coverUrl);
    }
}
