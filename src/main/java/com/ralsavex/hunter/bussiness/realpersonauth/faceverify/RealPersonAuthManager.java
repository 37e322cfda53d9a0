/*
 * Runs a real-person face verification as a chain of asynchronous steps and reports the outcome
 * through AuthResultListener. First a server call trades the caller's appId, nonce and signature
 * for SDK sign parameters. A camera permission request follows, then the Tencent face SDK is
 * initialised and started, and the SDK result or login error is posted back to the server. One
 * shared instance holds the parameters, activity and listener from the latest startAuth, and each
 * callback reads those fields when it fires. Each network or SDK step turns the activity's busy
 * state on before it starts and off in its callbacks.
 */
package com.ralsavex.hunter.bussiness.realpersonauth.faceverify;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.UserAuthApiService;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.UserAuthCallbackVo;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.UserAuthErrorToastVo;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.UserAuthSignVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;

import com.dortefen.log.Logger;
import app.privacy.PrivacyManager;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * 人脸识别管理类
 */
public class RealPersonAuthManager {

    /**
     * Passed to every PatchProxy.proxy call in this class; when a patch reports the call as
     * supported, the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * appId, nonce, signature, channel and userId are set only by startAuth. The sign request
     * sends all five, the result report sends appId and channel, and the login-error report sends
     * channel.
     */
    private String appId;
    private String nonce;
    private String signature;
    private String channel;
    private String userId;
    /**
     * Host page for the permission dialog, the SDK screens and the busy state; a null value makes
     * fetchUserAuthSign and startFaceVerify return without any listener callback.
     */
    private BaseActivity activity;
    /**
     * Receives the final outcome; every callback checks it for null, so with a null listener the
     * flow still runs but reports to nobody.
     */
    private AuthResultListener listener;

    private RealPersonAuthManager() {
    }

    /**
     * volatile so a thread that sees a non-null instance in the unlocked check also sees it fully
     * constructed.
     */
    private static volatile RealPersonAuthManager instance = null;

    public static RealPersonAuthManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 8492, new Class[]{}, RealPersonAuthManager.class);
        if (proxyResult.isSupported) {
            return (RealPersonAuthManager) proxyResult.result;
        }
        // Double-checked locking: the outer test skips synchronization once the instance exists,
        // and the inner test inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (RealPersonAuthManager.class) {
                if (instance == null) {
                    instance = new RealPersonAuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开始实人认证：保存参数后先获取签名参数
     */
    public void startAuth(String userId, String appId, String nonce, String signature, String channel, BaseActivity activity, AuthResultListener listener) {
        // When a patch handles this call, none of the fields below are updated and no request is
        // sent.
        if (PatchProxy.proxy(new Object[]{userId, appId, nonce, signature, channel, activity, listener}, this, changeQuickRedirect, false, 8493, new Class[]{String.class, String.class, String.class, String.class, String.class, BaseActivity.class, AuthResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Overwrites all state from any earlier call, so callbacks still pending from that call
        // will use this activity, listener and these parameters.
        this.userId = userId;
        this.appId = appId;
        this.nonce = nonce;
        this.signature = signature;
        this.channel = channel;
        this.activity = activity;
        this.listener = listener;
        fetchUserAuthSign();
    }

    /**
     * 获取人脸识别所需的签名参数
     */
    private void fetchUserAuthSign() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8494, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Without an activity there is nowhere to show busy state or the permission dialog, so the
        // flow stops here silently.
        if (activity == null) {
            return;
        }
        // Cleared as the first real step in each of the three callbacks below.
        setBusy(true);
        // The returned UserAuthSignVo carries the faceId, agreement number, open-API app id,
        // nonce, user id, sign and licence that startFaceVerify passes to the SDK.
        ZZGlobalConfig.getClientConfig().create(UserAuthApiService.class).postGetSDKUserAuthSign(appId, userId, channel, nonce, signature).enqueue(new ZZCallback<UserAuthSignVo>() {
            @Override
            public void onSuccess(@Nullable UserAuthSignVo vo) {
                if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 8504, new Class[]{UserAuthSignVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                setBusy(false);
                // A null vo is passed on and then ignored by requestCameraPermission, ending the
                // flow with busy off and no listener call.
                requestCameraPermission(vo);
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMessage) {
                // The server message becomes the toast copy given to the listener. The WbFaceError
                // is built here with an empty reason because no SDK error exists yet. The third
                // argument is a fixed label, not an order number.
                if (PatchProxy.proxy(new Object[]{errorCode, errorMessage}, this, changeQuickRedirect, false, 8505, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                setBusy(false);
                if (listener != null) {
                    UserAuthErrorToastVo toastVo = new UserAuthErrorToastVo();
                    toastVo.setCopywriting(errorMessage);
                    WbFaceError wbFaceError = new WbFaceError();
                    wbFaceError.setReason("");
                    listener.onVerifyError(wbFaceError, toastVo, "接口请求错误");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8506, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failures take a fixed network-error copy; the rest matches onFail.
                setBusy(false);
                if (listener != null) {
                    UserAuthErrorToastVo toastVo = new UserAuthErrorToastVo();
                    toastVo.setCopywriting("网络错误");
                    WbFaceError wbFaceError = new WbFaceError();
                    wbFaceError.setReason("");
                    listener.onVerifyError(wbFaceError, toastVo, "接口请求错误");
                }
            }
        });
    }

    /**
     * 请求相机权限.
     *
     * @param vo 获取的认证参数
     */
    private void requestCameraPermission(UserAuthSignVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 8495, new Class[]{UserAuthSignVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The grant result arrives later through the lambda, which captures vo so the SDK step
        // still has the sign parameters.
        if (vo != null) {
            // The request is tagged with the real-person-auth usage scene, and the camera
            // description is built for that scene.
            PrivacyManager.getPermission().requestPermissions(activity, RequestParams.create().usageScene(PermissionPresets.UsageScenes.realPersonAuth).addPermission(
                            new PermissionItem2(Manifest.permission.CAMERA, DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.camera.getDescription(), "实人认证"))),
                    (Boolean granted) -> onCameraPermissionResult(vo, granted)
            );
        }
    }

    /**
     * 用户是否同意相机权限申请返回.
     *
     * @param vo      获取的认证参数
     * @param granted 是否授权
     */
    private void onCameraPermissionResult(UserAuthSignVo vo, Boolean granted) {
        if (PatchProxy.proxy(new Object[]{vo, granted}, this, changeQuickRedirect, false, 8500, new Class[]{UserAuthSignVo.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A denial ends the flow here, with busy already off and no listener callback.
        if (granted) {
            startFaceVerify(vo);
        }
    }

    /**
     * 初始化刷脸SDK并启动刷脸
     *
     * @param userAuthSignVo 获取的认证参数
     */
    private void startFaceVerify(UserAuthSignVo userAuthSignVo) {
        if (PatchProxy.proxy(new Object[]{userAuthSignVo}, this, changeQuickRedirect, false, 8496, new Class[]{UserAuthSignVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Guards both the parameters and the activity, because a later startAuth may have replaced
        // the activity while the permission dialog was open.
        if (userAuthSignVo == null || activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The InputData arguments are positional, so their order must match the SDK constructor.
        // Every value except the fixed version string and the GRADE mode comes from the
        // server-issued sign parameters.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(userAuthSignVo.getFaceId(),
                userAuthSignVo.getAgreementNo(), userAuthSignVo.getOpenApiAppId(), "1.0.0", userAuthSignVo.getOpenApiNonce(),
                userAuthSignVo.getOpenApiUserId(), userAuthSignVo.getOpenApiSign(), FaceVerifyStatus.Mode.GRADE, userAuthSignVo.getHunterKeyLicense());
        // The SDK reads its options from this Bundle under these fixed keys.
        bundle.putSerializable("inputData", inputData);
        // 设置是否录制刷脸过程中的视频
        bundle.putBoolean("videoUpload", false);
        // 设置是否进行视频检测
        bundle.putBoolean("videoCheck", false);
        // 设置比对类型
        bundle.putString("compareType", "idCard");
        // Busy stays on through the SDK login and the whole face capture, until onLoginFailed,
        // onFinish or the null-activity branch clears it.
        setBusy(true);
        // 在刷脸前，调用initSdk来进行预先的网络请求
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, bundle, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8508, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // 登录成功后启动检测
                if (activity == null) {
                    setBusy(false);
                    return;
                }
                // 启动刷脸
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, new WbCloudFaceVerifyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8510, new Class[]{WbFaceVerifyResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Busy is cleared before the result is reported; reportFaceResult sets it
                        // again for its own request.
                        setBusy(false);
                        if (result != null) {
                            Logger.log("刷脸结果:" + result.isSuccess() + "; liveRate=" +
                                    result.getLiveRate() + "; similarity=" + result.getSimilarity());
                            // Maps the SDK boolean to "1" or "0", the form reportFaceResult sends
                            // as bizSeqNo.
                            String status = result.isSuccess() ? "1" : "0";
                            LegoTracer.traceParams("USERAUTHVERIFY", "loginServiceSuccess", "data", result.toString());
                            // With no error on the result, domain, desc and reason go as empty
                            // strings and the code as "0". For example, a successful result sends
                            // status "1", code "0" and empty error text, plus its liveRate,
                            // similarity and sign. userId here is the field stored by startAuth.
                            reportFaceResult(result, status, result.getLiveRate(), result.getSimilarity(), result.getError() == null ? "" : result.getError().getDomain(), result.getError() == null ? "0" : result.getError().getCode(),
                                    userAuthSignVo.getAgreementNo(), userId, result.getError() == null ? "" : result.getError().getDesc(), result.getError() == null ? "" : result.getError().getReason(), result.getSign());
                        } else {
                            // A null result ends the flow with busy off and no listener callback.
                            Logger.v("sdk返回结果为空！");
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8509, new Class[]{WbFaceError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 登录失败
                setBusy(false);
                // The error may be null, so the log line is built only from a non-null error.
                if (error != null) {
                    Logger.v("登录失败！domain=" + error.getDomain() + " ;code= " + error.getCode()
                            + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                } else {
                    Logger.v("sdk返回error为空！");
                }
                // 登录错误回传
                LegoTracer.traceParams("USERAUTHVERIFY", "loginServiceFailure", "data", inputData.toString());
                // A null error is still reported, with an empty code, desc and reason. The sign
                // comes from the server-issued parameters because a failed login has no result
                // sign.
                reportLoginError(error, error == null ? "" : error.getCode(), userAuthSignVo.getAgreementNo(),
                        userId, error == null ? "" : error.getDesc(), error == null ? "" : error.getReason(),
                        userAuthSignVo.getOpenApiSign());
            }
        });
    }

    /**
     * 刷脸认证结果回传
     *
     * @param wbFaceVerifyResult 检测结果
     * @param bizSeqNo           刷脸是否成功，成功为"1"，失败为"0"
     * @param orderNo            认证参数中的协议号，用于本次核身服务的唯一标识。
     * @param userId             用户标识ID
     * @param errorDesc          错误描述信息
     * @param reason             错误明细描述信息
     * @param inputSign          刷脸结果中的签名
     */
    private void reportFaceResult(WbFaceVerifyResult wbFaceVerifyResult, String bizSeqNo, String livenessScore,
                                  String similarityScore, String errDomain, String errCode, String orderNo, String userId,
                                  String errorDesc, String reason, String inputSign) {
        if (PatchProxy.proxy(new Object[]{wbFaceVerifyResult, bizSeqNo, livenessScore, similarityScore, errDomain, errCode, orderNo, userId, errorDesc, reason, inputSign}, this, changeQuickRedirect, false, 8497, new Class[]{WbFaceVerifyResult.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Busy stays on until one of the three callbacks below clears it.
        setBusy(true);
        // Whichever callback fires, the listener gets onVerifyFinished with the original SDK
        // result and the agreement number; the server's data is included only on success.
        ZZGlobalConfig.getClientConfig().create(UserAuthApiService.class)
                .postGetSDKUserAuthCallbackText(appId, bizSeqNo, livenessScore, similarityScore, errDomain, errCode,
                        orderNo, userId, errorDesc, reason, inputSign, channel)
                .enqueue(new ZZCallback<UserAuthCallbackVo>() {

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8513, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        setBusy(false);
                        // Transport and server failures show a toast here and pass null server
                        // data, so listeners must handle a null callbackResult.
                        ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show();
                        if (listener != null) {
                            listener.onVerifyFinished(wbFaceVerifyResult, null, orderNo);
                        }
                    }

                    @Override
                    public void onFail(int erronCode, @Nullable String errorMsg) {
                        if (PatchProxy.proxy(new Object[]{erronCode, errorMsg}, this, changeQuickRedirect, false, 8512, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        setBusy(false);
                        ToastBuilder.make(errorMsg == null ? "服务端错误，请稍后重试" : errorMsg, CroutonStyle.ALERT).show();
                        if (listener != null) {
                            listener.onVerifyFinished(wbFaceVerifyResult, null, orderNo);
                        }
                    }

                    @Override
                    public void onSuccess(@Nullable UserAuthCallbackVo data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8511, new Class[]{UserAuthCallbackVo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The completion trace is sent only when the server accepts the report.
                        LegoTracer.traceParams("realPersonCerPage", "realPersonCerFinish");
                        setBusy(false);
                        if (listener != null) {
                            listener.onVerifyFinished(wbFaceVerifyResult, data, orderNo);
                        }
                    }
                });
    }

    /**
     * 实人认证失败信息，回传给接口
     *
     * @param wbFaceError 错误信息
     * @param errCode     错误码
     * @param agreementNo 唯一协议号
     * @param userId      被认证人id
     * @param errorDesc   错误描述信息
     * @param reason      错误明细信息
     * @param sign        SDK Sign
     */
    public void reportLoginError(WbFaceError wbFaceError, String errCode, String agreementNo, String userId,
                                 String errorDesc, String reason, String sign) {
        if (PatchProxy.proxy(new Object[]{wbFaceError, errCode, agreementNo, userId, errorDesc, reason, sign}, this, changeQuickRedirect, false, 8498, new Class[]{WbFaceError.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Busy stays on until one of the three callbacks below clears it.
        setBusy(true);
        // Unlike the result report, this request sends no appId; channel is the one stored by
        // startAuth.
        ZZGlobalConfig.getClientConfig().create(UserAuthApiService.class)
                .postGetSDKUserAuthErrorMsg(errCode, agreementNo, userId, errorDesc, reason, sign, channel)
                .enqueue(new ZZCallback<UserAuthErrorToastVo>() {

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8517, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        setBusy(false);
                        ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show();
                        if (listener != null) {
                            // On transport or server failure the listener receives null toast data
                            // together with the original, possibly null, SDK error.
                            listener.onVerifyError(wbFaceError, null, agreementNo);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String errorMsg) {
                        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 8516, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        setBusy(false);
                        ToastBuilder.make(errorMsg == null ? "服务端错误，请稍后重试" : errorMsg, CroutonStyle.ALERT).show();
                        if (listener != null) {
                            listener.onVerifyError(wbFaceError, null, agreementNo);
                        }
                    }

                    @Override
                    public void onSuccess(@Nullable UserAuthErrorToastVo result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8515, new Class[]{UserAuthErrorToastVo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        setBusy(false);
                        // The server supplies the user-facing copy. A null body falls back to a
                        // generic server-error toast, and the listener receives the same body,
                        // null included.
                        if (result != null) {
                            ToastBuilder.make(result.getCopywriting(), CroutonStyle.ALERT).show();
                        } else {
                            ToastBuilder.make("服务端错误，请稍后重试", CroutonStyle.ALERT).show();
                        }
                        if (listener != null) {
                            listener.onVerifyError(wbFaceError, result, agreementNo);
                        }
                    }
                });
    }


    /**
     * 母视图设置忙碌状态.
     *
     * @param isBusy 是否忙碌
     */
    private void setBusy(boolean isBusy) {
        // The boolean goes into the patch arguments as a Byte holding 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(isBusy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8499, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no activity the busy change is dropped, so a flow that lost its activity cannot
        // show or clear a busy state.
        if (activity != null) {
            activity.setOnBusy(isBusy);
        }
    }

    /**
     * 用户人脸认证结果监听.
     */
    public interface AuthResultListener {
        /**
         * 人脸认证过程结束时回调.
         *
         * @param response       返回结果
         * @param callbackResult 后端接口返回结果
         * @param orderNo        协议号
         */
        void onVerifyFinished(WbFaceVerifyResult response, @Nullable UserAuthCallbackVo callbackResult, String orderNo);

        /**
         * Called when the sign request fails, with a WbFaceError carrying an empty reason and the
         * fixed label as orderNo. Also called after an SDK login failure is reported, with the
         * possibly null SDK error and the agreement number. callbackResult holds server toast copy
         * or null.
         */
        void onVerifyError(WbFaceError errorResult, @Nullable UserAuthErrorToastVo callbackResult, String orderNo);
    }


}
