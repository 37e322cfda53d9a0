/*
 * Fetches an upload signature from the server and hands it to a SignatureCallback.
 * requestSignature passes this class to a form request entity and sends it under the caller's
 * ICancellable. The anonymous caller maps the three network outcomes (success, transport error,
 * server failure) onto onSuccess or onFail. A response counts as success only when its random
 * string is non-empty; every other case ends in onFail, with Integer.MIN_VALUE as the code when no
 * server response code exists.
 */
package video.upload.signature;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import com.ralsavex.video.vo.SignatureVo;

import video.upload.config.UploadConfig;

/**
 * The SignatureVo type parameter matches the cast applied to the result in onSuccess below.
 */
public class SignatureRequest extends ITypeableRequestDefiner<SignatureVo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40524, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Plain concatenation with no separator added, so baseUrl must already end with one; if
        // baseUrl was never set, Java string concatenation yields "nullgetvideorandomstr".
        return UploadConfig.baseUrl + "getvideorandomstr";
    }

    /**
     * callback may be null; each branch checks it before calling, and logging happens either way.
     */
    public static void requestSignature(ICancellable cancellable, final SignatureCallback callback) {
        if (PatchProxy.proxy(new Object[]{cancellable, callback}, null, changeQuickRedirect, true, 40525, new Class[]{ICancellable.class, SignatureCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        FormRequestEntity.get().addReqParamInfo(SignatureRequest.class).send(cancellable, new IReqWithEntityCaller() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object signatureVo, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{signatureVo, requestEntity}, this, changeQuickRedirect, false, 40529, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Delegates so that a null or empty result is reported as a failure instead of
                // reaching onSuccess.
                handleResponse((SignatureVo) signatureVo, requestEntity);
            }

            @Override
            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 40528, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    // Transport-level error with no server code, so Integer.MIN_VALUE stands in as
                    // the code.
                    callback.onFail(Integer.MIN_VALUE, reqError.getMessage());
                }
                Logger.w("TencentVideoUploaderLog --> 获取签名失败，error = %s", reqError);
            }

            @Override
            public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 40527, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    // Server-side failure: its own response code and message are passed through
                    // unchanged.
                    callback.onFail(errorEntity.getRespCode(), errorEntity.getRespErrorMsg());
                }
                Logger.log("TencentVideoUploaderLog --> 获取签名失败，code = %s，error = %s", errorEntity.getRespCode(), errorEntity.getRespErrorMsg());
            }

            public void handleResponse(SignatureVo signatureVo, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{signatureVo, requestEntity}, this, changeQuickRedirect, false, 40526, new Class[]{SignatureVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null SignatureVo is treated the same as an empty random string.
                String signature = signatureVo == null ? null : signatureVo.getRandomStr();
                // TextUtils.isEmpty is true for both null and "", so both go to onFail; onSuccess
                // only receives a non-empty string, which keeps its @NonNull contract.
                if (!TextUtils.isEmpty(signature)) {
                    if (callback != null) {
                        callback.onSuccess(signature);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(Integer.MIN_VALUE, "签名为空，signatureVo = " + signatureVo);
                    }
                }
                // 签名不写入日志，只记录是否获取到
                Logger.log("TencentVideoUploaderLog --> 获取视频上传签名，signature=%s", TextUtils.isEmpty(signature) ? signature : "***");
            }
        });
    }

    /**
     * onSuccess carries a non-empty signature; onFail carries either the server's response code or
     * Integer.MIN_VALUE when there is none.
     */
    public interface SignatureCallback {
        void onSuccess(@NonNull String signature);

        void onFail(int code, String error);
    }
}
