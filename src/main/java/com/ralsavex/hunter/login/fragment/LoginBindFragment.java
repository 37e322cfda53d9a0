package com.ralsavex.hunter.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.hunter.login.R;
import com.ralsavex.hunter.login.config.LoginConfig;
import com.ralsavex.hunter.login.event.LoginCompleteEvent;
import com.ralsavex.hunter.login.event.SlideCaptchaVerifyEvent;
import com.ralsavex.hunter.login.provider.LoginRouteProvider;
import com.ralsavex.hunter.login.provider.WxInfoDaoProvider;
import com.ralsavex.hunter.login.util.CountDownHelper;
import com.ralsavex.hunter.login.util.LoginTypeRecorder;
import com.ralsavex.hunter.login.util.LoginUtils;
import com.ralsavex.hunter.login.view.LoginMainView;
import com.ralsavex.hunter.login.vo.AccountVo;
import com.ralsavex.hunter.login.vo.GetvalidationCodeVo;
import com.ralsavex.hunter.login.vo.AccountApi;
import com.ralsavex.hunter.login.vo.LoginViewData;
import com.ralsavex.hunter.login.vo.UserLoginInfo;
import com.ralsavex.hunter.support.dialog.punish.CheckUserPunishVo;
import com.ralsavex.hunter.support.dialog.punish.PunishDialog;
import com.ralsavex.check.base.event.BaseEvent;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.check.base.location.LocationHelper;
import com.ralsavex.check.base.location.event.LocationEvent;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.hunter.support.util.statusbar.StatusBarUtil;
import com.ralsavex.module.network.retrofitzz.RetrofitManager;
import com.ralsavex.module.network.retrofitzz.ZZCallback;

import app.lib.util.AppHolder;
import framework.common.base.network.state.NetworkStateUtil;
import app.module.base.system.SystemInfoManager;
import framework.core.page.router.RouterBuilder;
import lib.common.ui.toast.ToastAction;
import lib.common.ui.toast.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

/**
 * 功能描述: 登录绑定手机号
 */
@NBSInstrumented
public final class LoginBindFragment extends CheckSupportBaseFragment implements View.OnClickListener, CountDownHelper.OnCountDownFinishListener {

    /**
     * Static patch redirect passed to every PatchProxy.proxy call in this class; whenever such a
     * call reports isSupported, the method returns at once and skips its own body, including
     * lifecycle super calls in onDestroy and onDestroyView.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Inflated layout from onCreateView; package-private and returned as the fragment's view.
     */
    View rootView;

    private TextView greetView;
    private EditText mobileEdit;
    private EditText captchaEdit;
    private Button bindButton;
    private TextView sendCaptchaView;
    /**
     * Parcelable "data" argument read in onCreateView; it supplies the Wx info, nickname,
     * privilege and flags for registration, and is assumed non-null by the bind tap and by
     * registerUser.
     */
    private LoginViewData loginData;
    private TextWatcher mobileTextWatcher;
    private TextWatcher captchaTextWatcher;
    /**
     * True from a slide-captcha success until onCountDownFinish; while it is true the mobile
     * watcher ignores edits, so mobileValid and the bind button keep their last state.
     */
    private boolean slideVerified = false;
    /**
     * Code id taken from the "id" entry of a successful send response; the bind tap needs it or
     * loginData's captcha id, and verifyCaptcha sends it with the code.
     */
    private String captchaId;
    /**
     * Drives the resend label on sendCaptchaView; it is started only from onSlideCaptchaSuccess
     * and cancelled in onDestroy.
     */
    private CountDownHelper countDownHelper;

    /**
     * Updated only by the text watchers; the bind button is enabled when both flags hold and
     * disabled as soon as either input falls short.
     */
    private boolean mobileValid = false;
    private boolean captchaValid = false;
    /**
     * Phone number captured by verifyCaptcha and reused when the LocationEvent later triggers
     * registerUser, so the registered number is the one verified, not the field's current text.
     */
    private String mobile;
    /**
     * Minimum code length from the validate_code_length integer resource, loaded in onCreateView
     * before any watcher can fire.
     */
    private int validateCodeLength;
    /**
     * Chooses which login type LoginTypeRecorder records after a successful registration.
     */
    private boolean fromLogin;

    private int sourceType = -1;

    /**
     * Snapshot of the inputs and button states taken in onDestroyView and logged in onDestroy; the
     * enabled flags are stored as "1" or "0", and all four stay null if no view was ever created.
     */
    private String savedPhone;
    private String savedCaptcha;
    private String savedSendEnabled;
    private String savedBindEnabled;

    /**
     * 处理微信登录后的用户信息返回结果，包括注册成功、注册被拒绝
     */
    private void handleAccountResult(AccountVo vo) {
        // The rejection branch and the success branch each post exactly one LoginCompleteEvent. A
        // null vo shows a failure toast and posts a failed LoginCompleteEvent.
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 12710, new Class[]{AccountVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // An AlertWinInfo on the response marks a rejected registration: the punish dialog is
        // shown, the button clicks are only logged, and no user data is stored.
        if (vo != null && vo.getAlertWinInfo() != null) {
            PunishDialog.create(getActivity(), vo.getAlertWinInfo())
                    .setOnButtonClickListener(new PunishDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(int clickType) {
                            if (clickType == 0) {
                                com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginAndRegisterPage", "registerDialogKnowClick");
                            } else if (clickType == 1) {
                                com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginAndRegisterPage", "registerDialogReasonClick");
                            }
                        }
                    }).show();
            com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginAndRegisterPage", "registerDialogShow");
            LoginCompleteEvent loginCompleteEvent = new LoginCompleteEvent();
            loginCompleteEvent.setSuccess(false);
            EventBusHelper.post(loginCompleteEvent);
        } else if (vo != null) {

            com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginAndRegisterPage", "registerUserSuccess");

            // Clearing the DAO before inserting leaves it holding exactly one Wx info row; with no
            // provider or no DAO this step is skipped while the user data below is still saved.
            WxInfoDaoProvider wxinfoDao = LoginConfig.wxInfoDaoProvider;
            AbstractDao dao = wxinfoDao == null ? null : wxinfoDao.getWxInfoDao();
            if (dao != null) {
                dao.deleteAll();
                dao.insertOrReplace(loginData.getWxInfo());
            }

            //请求回来后信息也一并执行存储
            UserLoginInfo.getInstance().setPPU(vo.getPpu());
            UserLoginInfo.getInstance().setUID(vo.getUid());
            UserLoginInfo.getInstance().setPortrait(vo.getHeadImg());
            UserLoginInfo.getInstance().setNickName(vo.getNickName());
            UserLoginInfo.getInstance().setIsPay(vo.isNeedPay(), vo.getNeedPayMoney(), vo.getResultPayMoney());

            // The recorded login type depends only on fromLogin; the value set by setFromLogin
            // before the request is the one used here.
            if (fromLogin) {
                LoginTypeRecorder.record(2);
            } else {
                LoginTypeRecorder.record(7);
            }

            //登录广播事件
            LoginCompleteEvent loginCompleteEvent = new LoginCompleteEvent();
            loginCompleteEvent.setSuccess(true);
            EventBusHelper.post(loginCompleteEvent);

            // A missing previous uid, or one equal to the new uid, returns RESULT_OK to the caller
            // and finishes; for example PRE_UID "100" and new uid "100" finish, while "100"
            // against "200" opens the configured route with the clear-task flag instead.
            if (AppHolder.string.isEmpty(UserLoginInfo.getInstance().getPRE_UID(), false) ||
                    UserLoginInfo.getInstance().getPRE_UID().equals(vo.getUid())) {
                getActivity().setResult(Activity.RESULT_OK, null);
                getActivity().finish();
            } else if (isAdded()) {
                // With no route provider or a null route, nothing further happens and this
                // activity stays open.
                LoginRouteProvider loginUserExistHandler = LoginConfig.loginRouteProvider;
                if (loginUserExistHandler != null && loginUserExistHandler.getRoute() != null) {
                    LoginConfig.loginRouteProvider.getRoute()
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigate(getActivity());
                }
            }
        } else {
            ToastUtil.makeText("注册失败", ToastAction.ALERT).show();
            LoginCompleteEvent loginCompleteEvent = new LoginCompleteEvent();
            loginCompleteEvent.setSuccess(false);
            EventBusHelper.post(loginCompleteEvent);
        }
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    private void requestCaptcha(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 12702, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Plain SMS request without slide ticket fields; the phone is captured by the closure, so
        // the result is tied to the number checked in onClick even if the field changes meanwhile.
        RetrofitManager.getInstance().create(AccountApi.class)
                .getValidationCode(phone, "sms", "2201", null, null, "4", null)
                .enqueue(new ZZCallback() {
                    // Not an override; onSuccess casts the untyped result and forwards it here, so
                    // a result of another type would throw ClassCastException.
                    public void handleCaptchaSuccess(@Nullable GetvalidationCodeVo validationCodeVo) {
                        handleCaptchaResult(validationCodeVo, phone);
                    }

                    @Override
                    public void onError(@NonNull Throwable error) {
                        onCaptchaError(error);
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String errMsg) {
                        onCaptchaFail(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(@Nullable Object result) {
                        handleCaptchaSuccess((GetvalidationCodeVo) result);
                    }
                });
    }

    /**
     * 滑动验证成功后请求短信验证码
     */
    private void requestCaptchaAfterSlide(SlideCaptchaVerifyEvent slideCaptchaVerifyEvent) {
        if (PatchProxy.proxy(new Object[]{slideCaptchaVerifyEvent}, this, changeQuickRedirect, false, 12704, new Class[]{SlideCaptchaVerifyEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same request as requestCaptcha but with the "smsslg" type and the ticket and random
        // string from the slide page; the phone is read from mobileEdit at call time.
        RetrofitManager.getInstance().create(AccountApi.class)
                .getValidationCode(mobileEdit.getText().toString(), "smsslg", "2201",
                        slideCaptchaVerifyEvent.captchaTicket, slideCaptchaVerifyEvent.captchaRandStr, "4", null)
                .enqueue(new ZZCallback() {
                    public void handleCaptchaSuccess(@Nullable GetvalidationCodeVo validationCodeVo) {
                        // The phone is read again from mobileEdit when the response arrives, so
                        // edits made during the request change the value handed on.
                        handleCaptchaResult(validationCodeVo, mobileEdit.getText().toString());
                    }

                    @Override
                    public void onError(@NonNull Throwable error) {
                        onCaptchaError(error);
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String errMsg) {
                        onCaptchaFail(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(@Nullable Object result) {
                        handleCaptchaSuccess((GetvalidationCodeVo) result);
                    }
                });
    }

    /**
     * 发送短信验证码后台请求结果回调
     *
     * @param vo 验证码请求返回结果
     */
    private void handleCaptchaResult(GetvalidationCodeVo vo, String phone) {
        if (PatchProxy.proxy(new Object[]{vo, phone}, this, changeQuickRedirect, false, 12703, new Class[]{GetvalidationCodeVo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The busy state is cleared on whatever activity is on top, which is why
        // handleCaptchaResult also works after the slide-captcha page has been opened.
        if (AppHolder.app.getTopActivity() instanceof CheckSupportBaseActivity) {
            ((CheckSupportBaseActivity) AppHolder.app.getTopActivity()).setOnBusy(false);
        }
        // An empty alert code means success; a null response counts as a server data error and
        // leaves captchaId unchanged.
        if (vo == null || AppHolder.string.isNullOrEmpty(vo.getAlertCode())) {
            if (vo != null) {
                com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginByMobilePage", "LOGINPHONEGETCAPTCHASUCCESS");

                ToastUtil.makeText("验证码发送成功", ToastAction.SUCCESS).show();
                // The "id" entry is cast to String; a missing entry sets captchaId to null, and
                // the bind tap then falls back to loginData's captcha id.
                captchaId = (String) vo.getExtendsMap().get("id");
            } else {
                ToastUtil.makeText("服务器数据错误，请重试", ToastAction.ALERT).show();
                com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL", "errCode", "0", "errMsg", "服务器数据错误，请重试", "errExp", "onSuccess");
            }
        } else {
            // Alert code "111" opens the slide-captcha page and "17" may show a punish dialog; any
            // other alert code ends here with no toast.
            if ("111".equals(vo.getAlertCode())) {

                //强制人机处理
                //打开滑动验证页面滑动验证
                String url = AppHolder.url.appendParams(
                        LoginMainView.SLIDE_CAPTCHA_URL,
                        "type", "4",
                        "uuid", phone,
                        "scene", "204"
                );
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                RouterBuilder.build("ralsavex://jump/core/slideCaptcha/jump")
                        .with(bundle)
                        .setRequestCode(1002)
                        .navigate(getContext());
            } else if ("17".equals(vo.getAlertCode())) {
                CheckUserPunishVo info = vo.getAlertWinInfo();
                // The dialog needs an attached context and a punish record marked as interdicted;
                // otherwise the alert is dropped silently.
                if (getContext() == null || info == null || !info.isInterdicted()) {
                    return;
                }

                PunishDialog.create(getContext(), info)
                        .setOnButtonClickListener(new PunishDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(int clickType) {

                            }
                        })
                        .show();
            }
        }
    }

    /**
     * 初始化手机号和验证码输入框的监听，两者长度都满足时才可点击绑定按钮
     */
    private void initTextWatchers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Watchers are built before the view is inflated so onCreateView can attach them to the
        // edit texts.
        mobileTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (LoginBindFragment.this.slideVerified) {
                    return;
                }
                // Only the length is checked here; a full format check runs in the send-code tap
                // through LoginUtils.isMobileValid.
                if (s.length() < 11) {
                    bindButton.setEnabled(false);
                    mobileValid = false;
                } else {
                    mobileValid = true;
                    // The button is enabled only when the other input is already valid; for
                    // example an 11-digit number typed after a complete code enables it at once.
                    if (captchaValid) {
                        bindButton.setEnabled(true);
                    }
                }
            }
        };
        captchaTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With a length resource of 6, five characters disable the button and six or more
                // mark the code valid, enabling the button if the mobile flag already holds.
                if (s.length() < validateCodeLength) {
                    bindButton.setEnabled(false);
                    captchaValid = false;
                } else {
                    if (mobileValid) {
                        bindButton.setEnabled(true);
                    }
                    captchaValid = true;
                }
            }
        };
    }

    /**
     * 请求后台注册用户
     */
    private void registerUser(String mobile, String latitude, String longitude) {
        if (PatchProxy.proxy(new Object[]{mobile, latitude, longitude}, this, changeQuickRedirect, false, 12709, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Busy is set even when registration follows directly after the verify callback cleared
        // it, so the host stays busy until the register callback answers.
        if (getActivity() != null) {
            ((CheckSupportBaseActivity) getActivity()).setOnBusy(true);
        }
        // Null sex and privilege are sent as empty strings and other values as their string forms;
        // loginData and its Wx info must be non-null here.
        RetrofitManager.getInstance().create(AccountApi.class)
                .registerByWx(loginData.getWxInfo().getOpenId(), loginData.getWxInfo().getUnionId(), "2",
                        String.valueOf(SystemInfoManager.getPrivacyState().isAgreed()),
                        loginData.getWxInfo().getAccessToken(), NetworkStateUtil.INSTANCE.getNetworkType(), loginData.getNickName(), mobile,
                        loginData.getWxInfo().getHeadImgUrl(), loginData.getWxInfo().getNickname(),
                        loginData.getWxInfo().getSex() == null ? "" : loginData.getWxInfo().getSex() + "",
                        loginData.getPrivilege() == null ? "" : loginData.getPrivilege().toString(),
                        AppHolder.app.getSignatureHash(),
                        latitude, longitude, loginData.getWxInfo().getCity(),
                        loginData.getWxInfo().getProvince(), null, AppHolder.app.getInternalOrExternalCacheDirPath()).enqueue(new ZZCallback() {
                    public void handleAccountSuccess(@Nullable AccountVo vo) {
                        // When the fragment is detached, the callback returns without clearing
                        // busy, showing a toast or posting an event.
                        if (getActivity() == null) {
                            return;
                        }
                        ((CheckSupportBaseActivity) getActivity()).setOnBusy(false);
                        handleAccountResult(vo);
                    }

                    @Override
                    public void onError(@NonNull Throwable error) {
                        if (getActivity() == null) {
                            return;
                        }
                        ((CheckSupportBaseActivity) getActivity()).setOnBusy(false);
                        ToastUtil.makeText("注册失败", ToastAction.ALERT).show();

                        com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginAndRegisterPage", "registerUserFail", "errCode", "NO_CODE", "errMsg", "注册失败", "errExp", error.getMessage());
                        LoginCompleteEvent loginCompleteEvent = new LoginCompleteEvent();
                        loginCompleteEvent.setSuccess(false);
                        EventBusHelper.post(loginCompleteEvent);
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String errMsg) {
                        if (getActivity() == null) {
                            return;
                        }
                        // A null or empty server message is replaced by the default failure text,
                        // so the toast and the log always carry a message.
                        if (errMsg == null || AppHolder.string.isEmpty(errMsg, false)) {
                            errMsg = "注册失败";
                        }

                        ((CheckSupportBaseActivity) getActivity()).setOnBusy(false);
                        ToastUtil.makeText(errMsg, ToastAction.ALERT).show();

                        com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginAndRegisterPage", "registerUserFail", "errCode", String.valueOf(errCode), "errMsg", errMsg, "errExp", "onFail");
                        // Posted on error and on fail alike, so listeners get exactly one failed
                        // LoginCompleteEvent for each request that returns while attached.
                        LoginCompleteEvent loginCompleteEvent = new LoginCompleteEvent();
                        loginCompleteEvent.setSuccess(false);
                        EventBusHelper.post(loginCompleteEvent);
                    }

                    @Override
                    public void onSuccess(@Nullable Object result) {
                        handleAccountSuccess((AccountVo) result);
                    }
                });
    }

    /**
     * 发送请求验证验证码是否正确
     *
     * @param captcha 服务器发送给用户的验证码
     */
    private void verifyCaptcha(String captcha) {
        if (PatchProxy.proxy(new Object[]{captcha}, this, changeQuickRedirect, false, 12708, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Falls back to an empty string when the field is missing, so later steps always receive a
        // non-null mobile.
        mobile = mobileEdit != null && mobileEdit.getText() != null ? mobileEdit.getText().toString() : "";

        RetrofitManager.getInstance().create(AccountApi.class)
                .verifyCaptcha("1", captchaId, mobile, captcha, "400").enqueue(new ZZCallback() {
                    public void handleVerifySuccess(@Nullable Boolean aBoolean) {
                        if (getActivity() == null) {
                            return;
                        }
                        ((CheckSupportBaseActivity) getActivity()).setOnBusy(false);
                        // A false or null result clears busy without any toast, leaving the user
                        // on the form.
                        if (Boolean.TRUE.equals(aBoolean)) {

                            com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginAndRegisterPage", "LOGINPHONEVERIFYSUCCESS", "isReg", String.valueOf(loginData.isRegister()), "isBind", String.valueOf(loginData.getIsBind()));

                            // Only this register-and-bind case skips the location step and sends
                            // "0" for both coordinates.
                            if (loginData.isRegister() == 0 && loginData.getIsBind() == 1) {
                                //用户不存在且为绑定手机行为
                                registerUser(mobile, "0", "0");
                                return;
                            }
                            // The other cases store the mobile on loginData and register later,
                            // once the location event arrives.
                            loginData.setMobile(mobile);
                            requestLocation();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable error) {
                        if (getActivity() == null) {
                            return;
                        }
                        ((CheckSupportBaseActivity) getActivity()).setOnBusy(false);
                        ToastUtil.makeText("验证码验证失败", ToastAction.ALERT).show();

                        com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginAndRegisterPage", "LOGINPHONEVERIFYFAIL", "errMsg", "验证码验证失败");
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String errMsg) {
                        if (getActivity() == null) {
                            return;
                        }
                        ((CheckSupportBaseActivity) getActivity()).setOnBusy(false);
                        // Unlike registerUser, only a null message is replaced; an empty message
                        // is shown as it is.
                        if (errMsg == null) {
                            errMsg = "验证码验证失败";
                        }
                        ToastUtil.makeText(errMsg, ToastAction.ALERT).show();

                        com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginAndRegisterPage", "LOGINPHONEVERIFYFAIL", "errMsg", errMsg);
                    }

                    @Override
                    public void onSuccess(@Nullable Object result) {
                        handleVerifySuccess((Boolean) result);
                    }
                });
    }

    /**
     * Static, so it reaches the UI through the top activity instead of this fragment; with no top
     * activity it returns without a toast or a log entry.
     */
    private static void onCaptchaError(@NonNull Throwable error) {
        if (PatchProxy.proxy(new Object[]{error}, null, changeQuickRedirect, true, 12705, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AppHolder.app.getTopActivity() == null) {
            return;
        }
        if (AppHolder.app.getTopActivity() instanceof CheckSupportBaseActivity) {
            ((CheckSupportBaseActivity) AppHolder.app.getTopActivity()).setOnBusy(false);
        }
        ToastUtil.makeText("获取验证码失败", ToastAction.ALERT).show();

        com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL", "errCode", "NO_CODE", "errMsg", "获取验证码失败", "errExp", error.getMessage());
    }

    /**
     * Same flow as onCaptchaError, but it shows the server message, defaulting only when that
     * message is null.
     */
    private static void onCaptchaFail(int errCode, @Nullable String errMsg) {
        if (PatchProxy.proxy(new Object[]{errCode, errMsg}, null, changeQuickRedirect, true, 12706, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AppHolder.app.getTopActivity() == null) {
            return;
        }
        if (AppHolder.app.getTopActivity() instanceof CheckSupportBaseActivity) {
            ((CheckSupportBaseActivity) AppHolder.app.getTopActivity()).setOnBusy(false);
        }
        if (errMsg == null) {
            errMsg = "获取验证码失败";
        }
        ToastUtil.makeText(errMsg, ToastAction.ALERT).show();

        com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL", "errCode", String.valueOf(errCode), "errMsg", errMsg, "errExp", "onFail");
    }

    /**
     * Busy stays set until registerUser's callback clears it; the location result comes back
     * asynchronously as a LocationEvent.
     */
    public void requestLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null) {
            ((CheckSupportBaseActivity) getActivity()).setOnBusy(true);
        }
        // This fragment's hashCode serves as the request code so onEventMainThread can ignore
        // location results meant for other requesters.
        LocationHelper.getInstance().requestLocation(hashCode());
    }

    public void setFromLogin(boolean fromLogin) {
        this.fromLogin = fromLogin;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Ends the post-slide lock: the mobile watcher reacts to edits again and the send-code view
     * can be tapped again.
     */
    @Override
    public void onCountDownFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        slideVerified = false;
        sendCaptchaView.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Every exit path below calls onClickEventExit to balance this enter call.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12700, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The bind and send-code branches return early; the fail-help and back branches fall
        // through to the shared exit call.
        if (v.getId() == R.id.bt_bind) {

            com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginAndRegisterPage", "LOGINPHONEVERIFYBUTTONCLICK", "captchaId", loginData == null ? "" : loginData.getCaptchaID(), "captcha",
                    captchaEdit != null && captchaEdit.getText() != null ? captchaEdit.getText().toString() : "");

            // The check accepts the captchaId field filled by handleCaptchaResult or the captcha
            // id from loginData.
            if (!TextUtils.isEmpty(captchaId) || !TextUtils.isEmpty(loginData.getCaptchaID())) {
                // The code's length is not checked again here; the watcher has already gated the
                // button, so only an empty code is rejected.
                String smsCode = captchaEdit.getText().toString();
                if (AppHolder.string.isEmpty(smsCode, false)) {
                    ToastUtil.makeText(AppHolder.app.getContext().getString(R.string.please_input_verification_code), ToastAction.ALERT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                ((CheckSupportBaseActivity) getActivity()).setOnBusy(true);
                verifyCaptcha(smsCode);
            } else {
                ToastUtil.makeText("请获取验证码", ToastAction.ALERT).show();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (v.getId() == R.id.tv_send_captcha) {

            com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginAndRegisterPage", "LOGINPHONECAPTCHABUTTONCLICK", "phone",
                    mobileEdit != null && mobileEdit.getText() != null ? mobileEdit.getText().toString() : "");

            // Focus moves from the mobile field to the send view before validating, so the number
            // is checked as typed at tap time.
            String phone = mobileEdit.getText().toString();
            sendCaptchaView.requestFocus();         //请求焦点
            mobileEdit.clearFocus();
            if (AppHolder.string.isEmpty(phone, false) || !LoginUtils.isMobileValid(phone)) {
                ToastUtil.makeText("请输入正确的手机号", ToastAction.ALERT).show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            ((CheckSupportBaseActivity) getActivity()).setOnBusy(true);
            // The code field is cleared before a new send, which also disables the bind button
            // through the code watcher.
            captchaEdit.setText("");
            requestCaptcha(phone);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (v.getId() == R.id.tv_get_capture_fail) {
            LoginUtils.showCaptchaFailDialog(getFragmentManager());
            com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(),
                    "loginAndRegisterPage",
                    "registerCaptchaPromptBtnClick",
                    "phone",
                    mobileEdit != null && mobileEdit.getText() != null ? mobileEdit.getText().toString() : "");
        }
        // Back only finishes the activity; no LoginCompleteEvent is posted on this path.
        if (v.getId() == R.id.back_img) {
            if (getActivity() == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            getActivity().finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // When a patch supplies the view, none of the setup below runs, so the fields stay null
        // and the fragment is not registered on the event bus.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12698, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchResult.isSupported) {
            View patchedView = (View) patchResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        } else {
            validateCodeLength = AppHolder.app.getContext().getResources().getInteger(R.integer.validate_code_length);
            // getArguments() must be non-null; a missing "data" entry leaves loginData null, which
            // the greeting tolerates but the bind tap and registration do not.
            loginData = getArguments().getParcelable("data");
            // Must run before the edit texts are found, since their listeners are the watchers
            // built here.
            initTextWatchers();
            rootView = inflater.inflate(R.layout.loginlib_fragment_login_bind, container, false);
            ((TextView) rootView.findViewById(R.id.title)).setText("绑定手机号");
            greetView = rootView.findViewById(R.id.greet_tv);
            if (loginData != null && loginData.getWxInfo() != null && !TextUtils.isEmpty(loginData.getWxInfo().getNickname())) {
                greetView.setText(String.format("Hi，%s", loginData.getWxInfo().getNickname()));
            } else {
                greetView.setText("Hi");
            }
            bindButton = rootView.findViewById(R.id.bt_bind);
            bindButton.setOnClickListener(this);
            sendCaptchaView = rootView.findViewById(R.id.tv_send_captcha);
            sendCaptchaView.setOnClickListener(this);
            rootView.findViewById(R.id.back_img).setOnClickListener(this);
            rootView.findViewById(R.id.tv_get_capture_fail).setOnClickListener(this);
            mobileEdit = rootView.findViewById(R.id.et_mobile);
            mobileEdit.addTextChangedListener(mobileTextWatcher);
            captchaEdit = rootView.findViewById(R.id.et_captcha);
            captchaEdit.addTextChangedListener(captchaTextWatcher);
            // The countdown drives sendCaptchaView's label and reports back through
            // onCountDownFinish via the listener set next.
            countDownHelper = new CountDownHelper(sendCaptchaView, "重新获取", "重新发送", 60, 1);
            countDownHelper.setOnCountDownFinishListener(this);
            // The title bar is pushed below the status bar through its top margin; a missing view
            // or non-FrameLayout params throw, and the catch leaves the layout as inflated.
            try {
                View titleBar = rootView.findViewById(R.id.rl_title_bar);
                FrameLayout.LayoutParams titleLp = (FrameLayout.LayoutParams) titleBar.getLayoutParams();
                titleLp.topMargin = StatusBarUtil.getStatusBarHeight();
                titleBar.setLayoutParams(titleLp);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Paired with the unregister in onDestroyView; a recreated view registers again after
            // the previous view was destroyed.
            EventBusHelper.register(this);
            View view = this.rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling stops the countdown so it cannot call onCountDownFinish on a destroyed
        // fragment.
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }

        // Logs the values snapshotted in onDestroyView, which the fragment lifecycle runs before
        // onDestroy.
        com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginAndRegisterPage", "registerUserExit", "phone", savedPhone,
                "captcha", savedCaptcha, "sendBtn", savedSendEnabled, "bindBtn", savedBindEnabled);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The snapshot is taken here while the views still hold the user's last input.
        if (mobileEdit != null) {
            savedPhone = mobileEdit.getText().toString();
        }

        if (captchaEdit != null) {
            savedCaptcha = captchaEdit.getText().toString();
        }

        if (sendCaptchaView != null) {
            savedSendEnabled = sendCaptchaView.isEnabled() ? "1" : "0";
        }

        if (bindButton != null) {
            savedBindEnabled = bindButton.isEnabled() ? "1" : "0";
        }

        // After this, location and slide-captcha events no longer reach the fragment, so a
        // location arriving later does not trigger registration.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    /**
     * Receives every BaseEvent posted on the bus, on the main thread; only a LocationEvent
     * carrying this fragment's hashCode is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12712, new Class[]{BaseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event instanceof LocationEvent) {
            LocationEvent locEvent = (LocationEvent) event;
            if (locEvent.getRequestCode() != hashCode()) {
                return;
            }
            LocationVo vo = locEvent.getLocation();

            com.dortefen.lego.clientlog.LegoLog.logEvent(AppHolder.app.getContext(), "loginAndRegisterPage", "registerGetLocationResult", "lat", vo == null ? "0" : vo.getLatitude() + "", "lon", vo == null ? "0" : vo.getLongitude() + "");

            // A missing location registers with "0" for both coordinates; otherwise the numbers
            // are turned into strings, so a latitude of 31.2 is sent as "31.2".
            registerUser(mobile, vo == null ? "0" : vo.getLatitude() + "", vo == null ? "0" : vo.getLongitude() + "");
        }
    }

    /**
     * Keep guards this reflectively found subscriber from being removed or renamed by code
     * shrinking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onSlideCaptchaSuccess(SlideCaptchaVerifyEvent slideCaptchaVerifyEvent) {
        if (PatchProxy.proxy(new Object[]{slideCaptchaVerifyEvent}, this, changeQuickRedirect, false, 12701, new Class[]{SlideCaptchaVerifyEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (slideCaptchaVerifyEvent != null) {
            slideVerified = true;
            // The countdown starts before the SMS request is sent, so the lock and timer run even
            // if the request then fails.
            countDownHelper.start();
            requestCaptchaAfterSlide(slideCaptchaVerifyEvent);
        }
    }

    /**
     * Returns false; the status bar inset is instead handled by the title bar margin set in
     * onCreateView.
     */
    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    /**
     * The start and resume overrides only wrap the base calls with session begin and end markers.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
