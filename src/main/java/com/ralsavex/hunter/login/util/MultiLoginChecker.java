/*
 * Asks the server whether multi-device login is supported and reports the answer as a boolean.
 * checkMultiLogin builds the MultiLoginApi service from the global client config and enqueues
 * fetchMultiLoginSupport. The anonymous ZZCallback maps each outcome: only a non-null result whose
 * support flag equals 1 gives true, while failures, errors and any other flag give false.
 */
package com.ralsavex.hunter.login.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.bussiness.message.core.vo.MultiLoginApi;
import com.ralsavex.hunter.bussiness.message.core.vo.MultiLoginResultVo;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;

/**
 * 多设备登录支持判断帮助类
 *
 */
public class MultiLoginChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the outcome; false covers both an explicit no and a request that did not produce an
     * answer.
     */
    public interface MultiLoginCallback {
        void onResult(boolean isAllowMultiLogin);
    }

    public static void checkMultiLogin(MultiLoginCallback callback) {
        // A supported patch redirect replaces the whole check, so no request is sent.
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 7763, new Class[]{MultiLoginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no callback there is nobody to receive the answer, so no request is made.
        if (callback == null) {
            return;
        }
        // The call is enqueued, so checkMultiLogin returns at once and the answer arrives later
        // through one of the handlers below.
        ZZGlobalConfig.getClientConfig()
                .create(MultiLoginApi.class)
                .fetchMultiLoginSupport()
                .enqueue(new ZZCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Example: a flag of 1 gives true; a flag of 0, any other value, or a null
                    // body gives false.
                    public void handleMultiLoginResult(@Nullable MultiLoginResultVo resultVo) {
                        if (PatchProxy.proxy(new Object[]{resultVo}, this, changeQuickRedirect, false, 7764, new Class[]{MultiLoginResultVo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (resultVo != null && resultVo.getIsSupportMultiLogin() == 1) {
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String errorTips) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorTips}, this, changeQuickRedirect, false, 7765, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A server-reported failure is answered as not supported rather than left
                        // without a reply.
                        callback.onResult(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable cause) {
                        if (PatchProxy.proxy(new Object[]{cause}, this, changeQuickRedirect, false, 7766, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An exception during the request also resolves to false, so the error
                        // path still produces an answer.
                        callback.onResult(false);
                    }

                    @Override
                    public void onSuccess(@Nullable Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7767, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null body passes this cast and is then treated as not supported.
                        handleMultiLoginResult((MultiLoginResultVo) data);
                    }
                });
    }
}
