/*
 * Uploads a local video through app.upload.video.VideoUploader and translates its progress,
 * success and failure callbacks into VideoUploader.UploadListener calls. setFilePath must run
 * before start, because start tests filePath and upload reads it. An http URL is reported as
 * already uploaded. Any other path triggers onStart, then onError(0, ""), then an upload whose
 * task is kept in uploadTask. Progress fractions are scaled to whole percent, and string error
 * codes are parsed to ints.
 */
package video.upload.uploader;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.media.upload.base.UploadException;
import com.ralsavex.module.media.upload.base.UploadProgressListener;
import com.ralsavex.module.media.upload.base.UploadRequest;
import com.ralsavex.module.media.upload.base.UploadResult;
import com.ralsavex.module.media.upload.base.UploadResultListener;

import app.upload.video.VideoUploadRequest;
import app.upload.video.VideoUploadResult;
import app.upload.video.VideoUploadTask;
import app.common.util.ServiceLocator;

import java.io.File;

/**
 * 视频上传（zz_media sdk封装逻辑）
 */
public class MediaUploader implements Uploader {
    /**
     * Uploads through app.upload.video.VideoUploader and needs no signature request.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Final but possibly null; each callback checks it before use.
     */
    private final VideoUploader.UploadListener listener;

    /**
     * Task handle returned by startUpload for the current upload.
     */
    private VideoUploadTask uploadTask;

    private String filePath;

    private String fileName;

    public MediaUploader(VideoUploader.UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This is the same already-uploaded (http URL) shortcut as TencentUploader: success with the path as
        // playUrl, and no onStart.
        if (ServiceLocator.getUrlUtil().isHttpUrl(filePath)) {
            if (listener != null) {
                listener.onSuccess(filePath, filePath, null, null);
            }
            return;
        }

        // Code 0 with an empty message is the signature-stage success report that TencentUploader
        // also sends; this path has no signature step, so it is sent right away.
        if (listener != null) {
            listener.onStart();
            listener.onError(0, "");
        }

        upload();
    }

    private void upload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // filePath is read again inside the callbacks, so calling setFilePath during an upload
        // changes the path those callbacks report.
        uploadTask = app.upload.video.VideoUploader.startUpload(new VideoUploadRequest(ServiceLocator.getInstance().getContext(), fileName, new File(filePath), null), new UploadProgressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress(double progress) {
                if (PatchProxy.proxy(new Object[]{new Double(progress)}, this, changeQuickRedirect, false, 40573, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    // progress is treated as a 0-to-1 fraction: 0.375 becomes (int) 37.5 = 37,
                    // truncated rather than rounded.
                    listener.onProgress(filePath, (int) (progress * 100));
                }
            }
        }, new UploadResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUploadSuccess(@NonNull UploadRequest request, @NonNull UploadResult result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 40577, new Class[]{UploadRequest.class, UploadResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The casts assume startUpload echoes back the VideoUploadRequest built above and
                // delivers a VideoUploadResult; any other type would throw ClassCastException
                // here.
                handleUploadSuccess((VideoUploadRequest) request, (VideoUploadResult) result);
            }

            @Override
            public void onUploadFail(@NonNull UploadRequest request, @NonNull UploadException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 40576, new Class[]{UploadRequest.class, UploadException.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleUploadFail((VideoUploadRequest) request, exception);
            }

            public void handleUploadFail(@NonNull VideoUploadRequest request, @NonNull UploadException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 40575, new Class[]{VideoUploadRequest.class, UploadException.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    // The library reports codes as strings; parseCode turns any non-numeric one
                    // into Integer.MIN_VALUE.
                    listener.onUploadFailed(filePath, parseCode(exception.getCode()), exception.getMessage());
                }
            }

            public void handleUploadSuccess(@NonNull VideoUploadRequest request, @NonNull VideoUploadResult result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 40574, new Class[]{VideoUploadRequest.class, VideoUploadResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    // fileId is passed as an empty string here, while the http-URL shortcut in
                    // start passes null.
                    listener.onSuccess(filePath, result.getVideoUrl(), "", result.getCoverUrl());
                }
            }
        });
    }

    /**
     * Parses a decimal code: "404" gives 404, while null, "", "E12" or an out-of-range
     * "99999999999" throw NumberFormatException, which is printed before Integer.MIN_VALUE is
     * returned.
     */
    private int parseCode(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 40571, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            return Integer.parseInt(code);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Only stored here; the value is first checked when start runs.
     */
    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
