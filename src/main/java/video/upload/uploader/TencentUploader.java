/*
 * Uploads a local video through TencentUploadClient after fetching a signature from
 * SignatureRequest, reporting each stage to VideoUploader.UploadListener. start short-circuits
 * http URLs; otherwise it signals onStart and requests a signature. handleSignature then reports
 * the signature result through onError, creates or refreshes the client, and starts the upload.
 * Upload outcomes arrive either as a non-zero return from upload or through the
 * TencentUploadListener callbacks. setFilePath must be called before start, and the client is
 * reused across starts of the same instance.
 */
package video.upload.uploader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;
import com.ralsavex.netcontroller.interfaces.ICancellable;

import app.naming.ClassNameUtil;
import video.upload.signature.SignatureRequest;
import video.upload.uploader.tencent.TencentUploadClient;
import video.upload.uploader.tencent.TencentUploadListener;
import video.upload.uploader.tencent.TencentUploadParams;
import app.common.util.ServiceLocator;

public class TencentUploader implements Uploader {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String TAG = "TencentVideoUploaderLog";

    /**
     * Only the constructor assigns it; it may be null, so every use is guarded.
     */
    private VideoUploader.UploadListener listener;

    /**
     * The token handed to the signature request, kept in a field after start returns.
     */
    private ICancellable cancellable;

    private String filePath;

    /**
     * Created on the first non-empty signature and reused afterwards; later signatures are pushed
     * in with setSignature instead of rebuilding the client.
     */
    private TencentUploadClient client = null;

    public TencentUploader(VideoUploader.UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A path that is already an http URL is reported as success with itself as playUrl and null fileId and
        // coverUrl. onStart is not called and no signature is requested.
        if (ServiceLocator.getUrlUtil().isHttpUrl(filePath)) {
            if (listener != null) {
                listener.onSuccess(filePath, filePath, null, null);
            }
            return;
        }

        if (listener != null) {
            listener.onStart();
        }

        //获取签名。
        cancellable = new ICancellable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40562, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.v(TAG + " --> cancellable");
            }
        };

        SignatureRequest.requestSignature(cancellable, new SignatureRequest.SignatureCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull String randomStr) {
                if (PatchProxy.proxy(new Object[]{randomStr}, this, changeQuickRedirect, false, 40563, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Empty error message because the signature is already known to be non-empty here.
                handleSignature(randomStr, "");
            }

            @Override
            public void onFail(int code, String error) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), error}, this, changeQuickRedirect, false, 40564, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null signature forces the failure branch of handleSignature; the message keeps
                // the server details, e.g. code 500 and error "timeout" give
                // "...respCode=500,errorMsg=timeout".
                handleSignature(null, "getvideorandomstr接口调用失败,respCode=" + code + ",errorMsg=" + error);
            }
        });
    }

    private void handleSignature(String signature, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{signature, errorMsg}, this, changeQuickRedirect, false, 40559, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty signature ends the flow with onError(-1, errorMsg); no upload is
        // attempted and onUploadFailed is not called.
        if (TextUtils.isEmpty(signature)) {
            if (listener != null) {
                listener.onError(-1, errorMsg);
            }
            return;
        }

        if (listener != null) {
            // Code 0 with empty text tells the listener that the signature step succeeded, before
            // the upload begins.
            listener.onError(0, "");
        }

        //初始化腾讯云上传服务
        if (client == null) {
            client = new TencentUploadClient(ServiceLocator.getInstance().getContext(), "", signature, true, true, 30);
        } else {
            client.setSignature(signature);
        }

        //发起上传请求
        TencentUploadParams params = new TencentUploadParams(ClassNameUtil.simpleNameOf(filePath), filePath, null, null);
        int ret = client.upload(params, new TencentUploadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUploadSuccess(String fileId, String playUrl, String coverUrl) {
                if (PatchProxy.proxy(new Object[]{fileId, playUrl, coverUrl}, this, changeQuickRedirect, false, 40566, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    // The argument order differs from this callback's own: the listener receives
                    // filePath, playUrl, fileId, coverUrl.
                    listener.onSuccess(filePath, playUrl, fileId, coverUrl);
                }
                Logger.log(TAG + " --> 上传视频成功，fileId = %s，playUrl = %s，coverUrl = %s", fileId, playUrl, coverUrl);
            }

            @Override
            public void onUploadError(int errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 40567, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onUploadFailed(filePath, errCode, "腾讯云SDK内部执行错误，errCode=" + errCode + ",errMsg=" + errMsg);
                }
                Logger.log(TAG + " --> 视频上传失败，errCode = %s，errMsg = %s", errCode, errMsg);
            }

            @Override
            public void onProgress(long uploadedSize, long totalSize) {
                if (PatchProxy.proxy(new Object[]{new Long(uploadedSize), new Long(totalSize)}, this, changeQuickRedirect, false, 40565, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    // Percent by float division: 512 of 2048 bytes gives 512 * 100f / 2048 = 25.0,
                    // cast to 25.
                    listener.onProgress(filePath, (int) (uploadedSize * 100f / totalSize));
                }
            }
        });

        //腾讯云sdk调用失败
        if (ret != 0) {
            if (listener != null) {
                listener.onUploadFailed(filePath, ret, "腾讯云SDK调用错误，ret=" + ret);
            }
        }
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
