/*
 * Runs the phone-number login screen: the user types a mobile number, asks for an SMS captcha,
 * then logs in with it. Two text watchers share the mobileValid and captchaValid flags and enable
 * the bind button only when both inputs are long enough, while captchaSending makes the mobile
 * watcher ignore edits until the countdown ends. Tapping send validates the number, starts the
 * CountdownButton and calls requestCaptcha, which stores the captcha id and type in loginData;
 * tapping bind needs that id and calls loginWithCaptcha, whose outcome goes to handleLoginResult.
 * A LocationEvent carrying this fragment's hash code calls registerWithWechat, whose account goes
 * to handleRegisterResult. Most methods first let PatchProxy run a patched body instead and return
 * early when it does.
 */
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

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.lego.clientlog.LegoClientLog;
import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.hunter.support.dialog.punish.PunishDialog;
import com.ralsavex.check.base.event.BaseEvent;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.check.base.location.event.LocationEvent;
import com.ralsavex.hunter.support.util.statusbar.StatusBarUtil;
import com.ralsavex.hunter.login.R;
import com.ralsavex.hunter.login.activity.LoginActivity;
import com.ralsavex.hunter.login.core.DaoProvider;
import com.ralsavex.hunter.login.db.WXInfo;
import com.ralsavex.hunter.login.event.LoginStateEvent;
import com.ralsavex.hunter.login.holder.UserInfoDaoHolder;
import com.ralsavex.hunter.login.holder.WxInfoDaoHolder;
import com.ralsavex.hunter.login.request.CaptchaRequest;
import com.ralsavex.hunter.login.request.LoginByCaptchaRequest;
import com.ralsavex.hunter.login.request.RegisterWithWechatRequest;
import com.ralsavex.hunter.login.util.CountdownButton;
import com.ralsavex.hunter.login.util.LoginCacheManager;
import com.ralsavex.hunter.login.util.LoginManager;
import com.ralsavex.hunter.login.util.LoginTypeManager;
import com.ralsavex.hunter.login.util.PhoneValidator;
import com.ralsavex.hunter.login.vo.AccountVo;
import com.ralsavex.hunter.login.vo.CaptchaVo;
import com.ralsavex.hunter.login.vo.LoginViewData;
import com.ralsavex.hunter.login.vo.UserLoginInfo;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.dialog.config.DialogConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import lib.base.util.core.common.CollectionUtils;
import app.common.ui.toast.ToastMaker;
import lib.common.ui.toast.ToastStyle;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

/**
 * Listens to clicks on its own views and to the CountdownButton, so onClick and onCountdownFinish
 * are where user actions and countdown ends enter the fragment.
 */
@NBSInstrumented
public final class LoginPhoneFragment extends CheckSupportBaseFragment implements View.OnClickListener, CountdownButton.CountdownListener {
    /**
     * Passed to each PatchProxy.proxy call in the outer class; each anonymous class below declares
     * its own field of the same name, which shadows this one inside that class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the "data" argument in onCreateView; it carries the captcha id and type from
     * requestCaptcha to loginWithCaptcha, the WeChat info used by registerWithWechat, and receives
     * the account fields after a login.
     */
    private LoginViewData loginData;

    private TextView sendCaptchaView;
    private Button bindButton;
    private CountdownButton countdown;
    private EditText mobileInput;
    private EditText captchaInput;
    /**
     * Kept after inflation so onCreateView can return it and look up the title bar for the status
     * bar offset.
     */
    View rootView;
    /**
     * Set by mobileWatcher: true once the mobile text reaches 11 characters, false when it drops
     * below that.
     */
    private boolean mobileValid = false;
    /**
     * Set by captchaWatcher: true once the captcha text reaches captchaLength, false when it drops
     * below that.
     */
    private boolean captchaValid = false;
    /**
     * True from a valid send click until onCountdownFinish; while it is true the mobile watcher
     * leaves mobileValid and the bind button as they were.
     */
    private boolean captchaSending = false;
    /**
     * handleRegisterResult reads this to pick the recorded login type: 2 when true, 7 when false.
     */
    private boolean registerFlow; // 标识从哪个流程进入到登录页面

    /**
     * Loaded from an integer resource in onCreateView before the watchers run; captcha text
     * shorter than this disables the bind button.
     */
    private int captchaLength;
    /**
     * Keeps -1 until setSourceType is called.
     */
    private int sourceType = -1;
    // 手机号
    private String phone;

    /**
     * Must be set before a registration result arrives, since handleRegisterResult reads the flag
     * only at that moment.
     */
    public void setRegisterFlow(boolean registerFlow) {
        this.registerFlow = registerFlow;
    }

    /**
     * Created by initTextWatchers; onCreateView builds both before it attaches them to the input
     * fields.
     */
    private TextWatcher mobileWatcher;
    private TextWatcher captchaWatcher;

    // 退出后保存数据，用于埋点上传
    private String savedPhone;
    /**
     * savedPhone and savedCaptcha hold the input text captured in onDestroyView; they stay null if
     * the views were never created.
     */
    private String savedCaptcha;
    /**
     * sendEnabled and bindEnabled hold "1" or "0" for the enabled state captured in onDestroyView,
     * then onDestroy sends all four values in the exit trace.
     */
    private String sendEnabled;
    private String bindEnabled;

    /**
     * Stores the type as given; no range check is made.
     */
    public void setSourceType(int type) {
        sourceType = type;
    }

    /**
     * Builds both watchers as anonymous classes that read and write the fragment's flags and
     * bindButton directly, so bindButton must be assigned before any text change fires.
     */
    private void initTextWatchers() {
        // If a patch takes this call, the patched body runs instead and the watchers built below
        // are never created here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13503, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mobileWatcher = new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13519, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // While a captcha send is in progress, edits to the mobile field change nothing,
                // so mobileValid keeps the value it had when the send began.
                if (!captchaSending) {
                    // Only the length is checked here; the format check through PhoneValidator
                    // happens on the send click. Example: typing the 11th digit sets mobileValid
                    // and enables the button only if captchaValid is already true; deleting back
                    // to 10 digits disables it again.
                    if (s.length() < 11) {
                        bindButton.setEnabled(false);
                        mobileValid = false;
                    } else {
                        mobileValid = true;
                        if (captchaValid) {
                            bindButton.setEnabled(true);
                        }
                    }
                }
            }
        };

        captchaWatcher = new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13520, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Example: if captchaLength were 6, five digits disable the button and clear
                // captchaValid; the sixth digit sets captchaValid and enables the button only when
                // mobileValid is true. Unlike the mobile watcher, this one runs even while
                // captchaSending is true.
                if (s.length() < captchaLength) {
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

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The NBS begin and end calls bracket view creation, so the end call is made on both the
        // patched return and the normal return.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, bundle}, this, changeQuickRedirect, false, 13502, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }
        // Traces the page show once for each view creation, before any field is set up.
        LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage", "loginByMobilePageShow");
        // Loaded before the watchers are built, since captchaWatcher compares against it on every
        // edit.
        captchaLength = CollectionUtils.app.getApplicationContext().getResources().getInteger(R.integer.validate_code_length);
        Bundle args = getArguments();
        // Requires arguments holding a LoginViewData under "data"; the click and result handlers
        // use loginData without checking it for null.
        loginData = args.getParcelable("data");
        // Watchers are created before inflation so they exist when addTextChangedListener is
        // called below.
        initTextWatchers();

        rootView = inflater.inflate(R.layout.hunter_loginlib_fragment_login_phone, container, false);
        TextView titleText = rootView.findViewById(R.id.title);
        // The title text is set in code rather than taken from the layout.
        titleText.setText("登录");

        bindButton = rootView.findViewById(R.id.bt_bind);
        bindButton.setOnClickListener(this);

        sendCaptchaView = rootView.findViewById(R.id.tv_send_captcha);
        sendCaptchaView.setOnClickListener(this);

        rootView.findViewById(R.id.back_img).setOnClickListener(this);
        rootView.findViewById(R.id.tv_get_capture_fail).setOnClickListener(this);

        mobileInput = rootView.findViewById(R.id.et_mobile);
        mobileInput.addTextChangedListener(mobileWatcher);
        captchaInput = rootView.findViewById(R.id.et_captcha);
        captchaInput.addTextChangedListener(captchaWatcher);

        // The countdown drives sendCaptchaView's text; when it finishes, onCountdownFinish clears
        // captchaSending and re-enables the send view.
        countdown = new CountdownButton(sendCaptchaView, "重新获取", "重新发送", 60, 1);
        countdown.setListener(this);

        // Moves the title bar down by the status bar height; if its layout params are not
        // FrameLayout params, or anything else throws, the stack trace is printed and the layout
        // keeps its default margin.
        try {
            // 状态栏透明背景架高
            View title = rootView.findViewById(R.id.rl_title_bar);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) title.getLayoutParams();
            params.topMargin = StatusBarUtil.getStatusBarHeight();
            title.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered here and unregistered in onDestroyView, so location events are received only
        // while the view exists.
        EventBusHelper.register(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    /**
     * 获取验证码。
     *
     * @param phone：手机号
     */
    private void requestCaptcha(String phone) {
        // When a patch handles the call, no request is sent and the busy state set by onClick is
        // not cleared here.
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 13506, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends a form request with type "1", business type "4" and the mobile, bound to
        // getCancellable(); the three callbacks below each report one kind of outcome.
        FormRequestEntity.get().addReqParamInfo(CaptchaRequest.class).setType("1").setBusinessType("4").setMobile(phone)
                .send(getCancellable(), new IReqWithEntityCaller<CaptchaVo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(CaptchaVo captchaVo, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{captchaVo, requestEntity}, this, changeQuickRedirect, false, 13521, new Class[]{CaptchaVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Each callback does nothing once getActivity() is null; otherwise it
                        // first clears the busy state that onClick set before sending.
                        if (getActivity() == null) return;
                        ((CheckSupportBaseActivity) getActivity()).setOnBusy(false);

                        if (captchaVo != null) {
                            ToastMaker.make("验证码发送成功", ToastStyle.SUCCESS).show();
                            // The id and type saved here are what onClick's bind branch checks for
                            // and what loginWithCaptcha sends back with the typed captcha.
                            loginData.setCaptchaID(captchaVo.getId());
                            loginData.setCaptchaType(captchaVo.getType());
                            LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage", "LOGINPHONEGETCAPTCHASUCCESS");
                        } else {
                            // A success with a null body counts as a server data error, traced
                            // with errCode "0"; the captcha id stays null, so bind keeps asking
                            // for a captcha.
                            ToastMaker.make("服务器数据错误，请重试", ToastStyle.ALERT).show();
                            LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage",
                                    "LOGINPHONEGETCAPTCHAFAIL", "errCode", "0", "errMsg", "服务器数据错误，请重试",
                                    "errExp", "onSuccess");
                        }
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 13523, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (getActivity() == null) return;
                        ((CheckSupportBaseActivity) getActivity()).setOnBusy(false);
                        // A request error has no server code, so it is traced as "NO_CODE" with
                        // the error's text, or "onError" when the error object is null.
                        ToastMaker.make("获取验证码失败", ToastStyle.ALERT).show();
                        LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage",
                                "LOGINPHONEGETCAPTCHAFAIL", "errCode", "NO_CODE", "errMsg", "获取验证码失败",
                                "errExp", reqError == null ? "onError" : reqError.toString());
                    }

                    @Override
                    public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 13522, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (getActivity() == null) return;
                        ((CheckSupportBaseActivity) getActivity()).setOnBusy(false);
                        // A server failure shows the server message when an entity exists and
                        // traces its response code; without one it falls back to a fixed message
                        // and "NO_CODE".
                        ToastMaker.make(errorEntity == null ? "获取验证码失败" : errorEntity.getRespErrorMsg(), ToastStyle.ALERT).show();
                        LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage",
                                "LOGINPHONEGETCAPTCHAFAIL", "errCode", errorEntity == null ? "NO_CODE" : "" + errorEntity.getRespCode(), "errMsg",
                                errorEntity == null ? "获取验证码失败" : errorEntity.getRespErrorMsg(),
                                "errExp", "onFail");
                    }
                });
    }

    // 用保存的微信信息和定位注册账号
    private void registerWithWechat(String mobile, final String lat, final String lng) {
        // A patched call skips the whole registration, including the busy flag below.
        if (PatchProxy.proxy(new Object[]{mobile, lat, lng}, this, changeQuickRedirect, false, 13508, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Busy is set here, not by the caller; each callback clears it after its detach check.
        if (getActivity() != null)
            ((CheckSupportBaseActivity) getActivity()).setOnBusy(true);
        // Builds the registration request from loginData's WeChat info plus the mobile and
        // coordinates; a null gender or privilege is sent as an empty string and openId is set
        // twice with the same value. loginData.getWxInfo() must be non-null.
        FormRequestEntity.get().addReqParamInfo(RegisterWithWechatRequest.class).setAccessToken(loginData.getWxInfo().getAccessToken()).setUnionId(loginData.getWxInfo().getUnionId()).setLoginType("2")
                .setNickName(loginData.getNickName()).setOpenId(loginData.getWxInfo().getOpenId()).setMobile(mobile).setRefreshToken(loginData.getWxInfo().getRefreshToken())
                .setExpiresIn(loginData.getWxInfo().getExpiresIn()).setGender(loginData.getWxInfo().getGender() == null ? "" : (loginData.getWxInfo().getGender() + "")).setPrivilege(loginData.getPrivilege() != null ? loginData.getPrivilege().toString() : "")// 特权
                .setOpenId(loginData.getWxInfo().getOpenId())
                .setLatitude(lat).setLongitude(lng).setHeadImg(loginData.getWxInfo().getHeadImg()).setDeviceId(loginData.getWxInfo().getDeviceId()).send(getCancellable(), new IReqWithEntityCaller<AccountVo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(AccountVo accountVo, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{accountVo, requestEntity}, this, changeQuickRedirect, false, 13530, new Class[]{AccountVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (getActivity() == null) return;
                ((CheckSupportBaseActivity) getActivity()).setOnBusy(false);
                // The account, which may be null, is handed to handleRegisterResult, which chooses
                // between dialog, success and toast.
                handleRegisterResult(accountVo);
            }

            @Override
            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 13532, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (getActivity() == null) return;
                ((CheckSupportBaseActivity) getActivity()).setOnBusy(false);
                ToastMaker.make("注册失败", ToastStyle.ALERT).show();
                LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage",
                        "registerUserFail", "errCode", "NO_CODE", "errMsg", "注册失败",
                        "errExp", reqError == null ? "onError" : reqError.toString());
                // A failed registration posts a LoginStateEvent with success false so subscribers
                // learn the outcome; the page stays open.
                LoginStateEvent loginStateEvent = new LoginStateEvent();
                loginStateEvent.setSuccess(false);
                EventBusHelper.post(loginStateEvent);
            }

            @Override
            public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 13531, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (getActivity() == null) return;
                // Falls back to the fixed failure text when there is no entity or its message is
                // empty; the same prompt is used for the toast and the trace.
                String prompt = (errorEntity == null || CollectionUtils.strings.isEmpty(errorEntity.getRespErrorMsg(), false))
                        ? "注册失败" : errorEntity.getRespErrorMsg();
                ((CheckSupportBaseActivity) getActivity()).setOnBusy(false);

                ToastMaker.make(prompt, ToastStyle.ALERT).show();
                LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage",
                        "registerUserFail", "errCode", errorEntity == null ? "NO_CODE" : "" + errorEntity.getRespCode(), "errMsg", prompt,
                        "errExp", "onFail");
                LoginStateEvent loginStateEvent = new LoginStateEvent();
                loginStateEvent.setSuccess(false);
                EventBusHelper.post(loginStateEvent);
            }
        });
    }

    /**
     * Has three outcomes: an account with alert-window info shows PunishDialog and posts a failed
     * LoginStateEvent; a plain account saves the WeChat record and session fields, posts success,
     * then navigates or finishes; a null account only shows a toast.
     */
    private void handleRegisterResult(AccountVo accountVo) {
        if (PatchProxy.proxy(new Object[]{accountVo}, this, changeQuickRedirect, false, 13509, new Class[]{AccountVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (accountVo != null && accountVo.getAlertWinInfo() != null) {
            PunishDialog.create(getActivity(), accountVo.getAlertWinInfo()).setOnButtonClickListener(new PunishDialog.OnButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onButtonClick(int which) {
                    if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 13534, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Button index 0 and index 1 are traced under different event names; any other
                    // index is not traced.
                    if (which == 0) {
                        LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage", "registerDialogKnowClick");
                    } else if (which == 1) {
                        LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage", "registerDialogReasonClick");
                    }
                }
            }).show();
            LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage", "registerDialogShow");
            LoginStateEvent loginStateEvent = new LoginStateEvent();
            loginStateEvent.setSuccess(false);
            // Even though an account came back, the alert case is reported to subscribers as a
            // failed login.
            EventBusHelper.post(loginStateEvent);
        } else if (accountVo != null) {
            LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage", "registerUserSuccess");
            // The stored WeChat records are replaced wholesale: deleteAll then insert of
            // loginData's info leaves only that record. Both steps are skipped when the holder or
            // its DAO is null.
            WxInfoDaoHolder helper = DaoProvider.wxInfoHolder;
            AbstractDao dao = null;
            if (helper != null) {
                dao = helper.getDao();
            }
            if (null != dao) {
                dao.deleteAll();
                dao.insertOrReplace(loginData.getWxInfo());
            }

            // Session fields go into the UserLoginInfo singleton before the success event is
            // posted, so subscribers can read them.
            UserLoginInfo.getInstance().setPPU(accountVo.getPpu());
            UserLoginInfo.getInstance().setUID(accountVo.getUid());
            UserLoginInfo.getInstance().setPortrait(accountVo.getHeadImg());
            UserLoginInfo.getInstance().setNickName(accountVo.getNickName());
            UserLoginInfo.getInstance().setIsPay(accountVo.isNeedPay(),
                            accountVo.getNeedPayMoney(),
                            accountVo.getResultPayMoney());
            // registerFlow selects the recorded login type here and nowhere else in this class.
            if (registerFlow) {
                LoginTypeManager.setLoginType(2);
            } else {
                LoginTypeManager.setLoginType(7);
            }
            // Success is posted before navigating or finishing, so subscribers hear of it
            // whichever branch follows.
            LoginStateEvent loginStateEvent = new LoginStateEvent();
            loginStateEvent.setSuccess(true);
            EventBusHelper.post(loginStateEvent);
            // 之前登录过其他账号时重新进入，否则直接返回结果
            if (!CollectionUtils.strings.isEmpty(UserLoginInfo.getInstance().getPRE_UID(), false)
                    && !UserLoginInfo.getInstance().getPRE_UID().equals(accountVo.getUid())) {
                // Example: PRE_UID "A" and new uid "B" lead here and restart through the route
                // with FLAG_ACTIVITY_CLEAR_TASK; an empty PRE_UID, or one equal to the new uid,
                // goes to the else branch. Nothing happens here if the fragment is not added or no
                // route exists.
                if (isAdded()) {
                    UserInfoDaoHolder holder = DaoProvider.userInfoHolder;
                    if (holder != null && null != holder.getRoute()) {
                        DaoProvider.userInfoHolder.getRoute().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(getActivity());
                    }
                }
            } else {
                // getActivity() is non-null here because the only caller, registerWithWechat's
                // onSuccess, checks it just before.
                getActivity().setResult(Activity.RESULT_OK, null);
                getActivity().finish();
            }
        } else {
            // A null account with no error object shows only this toast, posts no event and keeps
            // the page open.
            ToastMaker.make("请求成功", ToastStyle.ALERT).show();
        }
    }

    // 使用验证码登录
    private void loginWithCaptcha(String captcha) {
        // A patched call returns before phone is captured, so later registration uses whatever
        // phone held before.
        if (PatchProxy.proxy(new Object[]{captcha}, this, changeQuickRedirect, false, 13507, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // phone is captured from the field at send time and kept, since the unregistered-number
        // dialog and registerWithWechat use it later; a null field or text gives an empty string.
        phone = (mobileInput == null || mobileInput.getText() == null) ? "" : mobileInput.getText().toString();
        // Sends the captcha id and type saved by requestCaptcha with the typed captcha and mobile;
        // the type is turned into text by string concatenation.
        FormRequestEntity.get().addReqParamInfo(LoginByCaptchaRequest.class).setType("1")
                .setCaptchaId(loginData.getCaptchaID()).setCaptchaType("" + loginData.getCaptchaType()).setCaptcha(captcha).setMobile(phone)
                .send(getCancellable(), new IReqWithEntityCaller<AccountVo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(AccountVo accountVo, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{accountVo, requestEntity}, this, changeQuickRedirect, false, 13525, new Class[]{AccountVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (getActivity() == null) return;
                        ((CheckSupportBaseActivity) getActivity()).setOnBusy(false);
                        // The account, possibly null, goes to handleLoginResult; a null account
                        // there only shows the prompt passed in.
                        handleLoginResult(accountVo, "请求成功", "0", "onSuccess");
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 13527, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (getActivity() == null) return;
                        ((CheckSupportBaseActivity) getActivity()).setOnBusy(false);
                        // A request error passes a null account, so handleLoginResult shows the
                        // client-error prompt as a toast.
                        handleLoginResult(null, "客户端错误，登录失败。", "NO_CODE",
                                reqError == null ? "nullReqError" : reqError.toString());
                    }

                    @Override
                    public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 13526, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (getActivity() == null) return;
                        ((CheckSupportBaseActivity) getActivity()).setOnBusy(false);
                        // A null entity gives an empty source and message and code -1000. Example:
                        // a null entity leads to "登录错误"; a non-empty source with an empty message
                        // leads to "登录失败"; otherwise the server message is shown.
                        String source = errorEntity == null ? "" : errorEntity.getSourceString();
                        String errMsg = errorEntity == null ? "" : errorEntity.getRespErrorMsg();
                        int errorCode = errorEntity == null ? -1000 : errorEntity.getRespCode();


                        String prompt = TextUtils.isEmpty(source) ? "登录错误" :
                                (TextUtils.isEmpty(errMsg) ? "登录失败" : errMsg);

                        // 手机号未注册
                        if (errorCode == -88) {
                            LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage", "loginMobileNewUser");
                            // Instead of a toast, shows a two-button dialog offering WeChat
                            // authorization; handleLoginResult is not called in this branch.
                            DialogBuilder.create().setTag("HunterTitleContentLeftAndRightTwoBtnType")
                                            .setConfig(new DialogParams<>().setTitle("提示")
                                            .setContent("该手机号未注册，请使用微信账号授权注册")
                                            .setButtons(new String[]{"取消","去授权"}))
                                            .setSettings(new DialogLayoutConfig().setStyle(0))
                                            .setCallbacks(new DialogCallbacks() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onEvent(DialogEvent v) {
                                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13529, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // Only event code 1002 acts: it passes the phone
                                            // number to LoginActivity through its static setter
                                            // and finishes this activity; other codes do nothing
                                            // here.
                                            if (v.getCode() == 1002) {
                                                LoginActivity.setDirectLoginWechatFlagWithRegisterPhone(true, phone);
                                                getActivity().finish();
                                            }
                                        }
                                    }).show(getFragmentManager());
                        } else {
                            // Any other server failure is passed to handleLoginResult with a null
                            // account, so the chosen prompt is shown as a toast.
                            handleLoginResult(null, prompt,
                                    errorEntity == null ? "NO_CODE" : ("" + errorEntity.getRespCode()), "onFail");
                        }
                    }
                });
    }

    // 处理验证码登录的结果
    private void handleLoginResult(AccountVo vo, String prompt, String errCode, String errMsg) {
        // When a patch handles the call, none of the outcomes below run, so the page stays open
        // and no toast appears.
        if (PatchProxy.proxy(new Object[]{vo, prompt, errCode, errMsg}, this, changeQuickRedirect, false, 13515, new Class[]{AccountVo.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a non-null account is traced, using its toString.
        if (vo != null) {
            LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage",
                    "LOGININVOKELOGINSUCCESS", "loginVo", vo.toString());
        }
        // Unlike handleRegisterResult, the alert case posts no LoginStateEvent and leaves the page
        // open behind the dialog.
        if (vo != null && vo.getAlertWinInfo() != null) {
            PunishDialog.create(getActivity(), vo.getAlertWinInfo()).setOnButtonClickListener(new PunishDialog.OnButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onButtonClick(int which) {
                    if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 13535, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (which == 0) {
                        LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage", "loginDialogKnowClick");
                    } else if (which == 1) {
                        LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage", "loginDialogReasonClick");
                    }
                }
            }).show();
            LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage", "loginDialogShow");
        } else if (vo != null) {
            // saveWechatInfo runs first, so the WeChat record and UserLoginInfo are updated before
            // loginData is filled and LoginManager is notified.
            saveWechatInfo(vo);

            loginData.setPPU(vo.getPpu());
            loginData.setUID(vo.getUid());
            loginData.setIsPay(vo.isNeedPay());
            loginData.setNeedPayMoney(vo.getNeedPayMoney());
            loginData.setResultPayMoney(vo.getResultPayMoney());
            loginData.setHeaderImage(vo.getHeadImg());
            loginData.setNickName(vo.getNickName());
            loginData.setMobile(vo.getMobile());
            // Both flags are set to 1 on every successful captcha login; LoginCacheManager is
            // cleared between the two assignments.
            loginData.setIsBind(1);

            LoginCacheManager.clear();
            loginData.setIsRegister(1);

            UserLoginInfo.getInstance().setIsPay(vo.isNeedPay(),
                    vo.getNeedPayMoney(),
                    vo.getResultPayMoney());

            // Notifies LoginManager, then returns RESULT_OK with no data and finishes;
            // getActivity() is non-null because every callback checks it before calling here.
            LoginManager.getInstance().onLoginSuccess();
            getActivity().setResult(Activity.RESULT_OK, null);
            getActivity().finish();
        } else {
            // Failures reach here with a null account and show the prompt chosen by the caller.
            ToastMaker.make(prompt, ToastStyle.ALERT).show();
        }
    }

    // 将过时的微信信息替换成新的
    private void saveWechatInfo(AccountVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 13516, new Class[]{AccountVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns before touching storage or UserLoginInfo when no account is given.
        if (vo == null) return;
        // Builds a fresh WXInfo from the account: openId from the third-party id, device id from
        // the app signature hash, and the current time in milliseconds as text.
        String openId = vo.getThirdPartyId();
        WXInfo wxInfo = new WXInfo();
        wxInfo.setOpenId(openId);
        wxInfo.setDeviceId(CollectionUtils.app.getSignatureHash());
        wxInfo.setTimestamp(System.currentTimeMillis() + "");
        wxInfo.setNickName(vo.getNickName());
        wxInfo.setGender(vo.getGender());
        wxInfo.setHeadImg(vo.getHeadImg());

        WxInfoDaoHolder helper = DaoProvider.wxInfoHolder;
        AbstractDao dao = null;
        if (helper != null) {
            dao = helper.getDao();
        }
        // Uses insertOrReplace without deleteAll, unlike handleRegisterResult, so other stored
        // records remain; any Throwable from the DAO is printed and the session fields below are
        // still set.
        if (null != dao) {
            try {
                dao.insertOrReplace(wxInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Marks the user as authorized and copies the same session fields that
        // handleRegisterResult sets.
        UserLoginInfo.getInstance().setIsAuthorized(true);
        UserLoginInfo.getInstance().setPPU(vo.getPpu());
        UserLoginInfo.getInstance().setUID(vo.getUid());
        UserLoginInfo.getInstance().setPortrait(vo.getHeadImg());
        UserLoginInfo.getInstance().setNickName(vo.getNickName());
        UserLoginInfo.getInstance().setIsPay(vo.isNeedPay(),
                        vo.getNeedPayMoney(),
                        vo.getResultPayMoney());
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls must pair, so exit is called before each early return as
        // well as at the end.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13504, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.bt_bind) {
            LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage", "LOGINPHONEVERIFYBUTTONCLICK", "captchaId", loginData == null ? "" : loginData.getCaptchaID(), "captcha", (captchaInput == null || captchaInput.getText() == null) ? "" : captchaInput.getText().toString());
            // Login needs a captcha id from a successful requestCaptcha; the send branch clears it
            // first, so until a send succeeds, bind only shows the "请获取验证码" toast.
            if (!TextUtils.isEmpty(loginData.getCaptchaID())) {
                String captcha = captchaInput.getText().toString();
                // An empty captcha shows the resource prompt and returns without setting busy or
                // sending anything.
                if (CollectionUtils.strings.isEmpty(captcha, false)) {
                    ToastMaker.make(CollectionUtils.app.getApplicationContext().getString(R.string.please_input_verification_code), ToastStyle.ALERT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                ((CheckSupportBaseActivity) getActivity()).setOnBusy(true);
                loginWithCaptcha(captcha);
            } else {
                ToastMaker.make("请获取验证码", ToastStyle.ALERT).show();
            }
        } else if (v.getId() == R.id.tv_send_captcha) {
            // 获取验证码
            LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage", "LOGINPHONECAPTCHABUTTONCLICK", "phone", (mobileInput == null || mobileInput.getText() == null) ? "" : mobileInput.getText().toString());
            String mobile = mobileInput.getText().toString();
            // Moves focus from the mobile field to the send view before checking the number.
            sendCaptchaView.requestFocus();
            mobileInput.clearFocus();

            // Unlike the watcher's length check, this also requires PhoneValidator.isMobile, so 11
            // characters in the wrong format are rejected here.
            if (CollectionUtils.strings.isEmpty(mobile, false) || !PhoneValidator.isMobile(mobile)) {
                ToastMaker.make("请输入正确的手机号", ToastStyle.ALERT).show();
            } else {
                ((CheckSupportBaseActivity) getActivity()).setOnBusy(true);
                // Order: clear the captcha text and saved id, set captchaSending, start the
                // countdown, then send. Clearing the text fires captchaWatcher, which disables the
                // bind button and clears captchaValid.
                captchaInput.setText("");
                loginData.setCaptchaID(null); // 清除上一次保留的数据
                captchaSending = true;
                countdown.start();
                requestCaptcha(mobile);
            }
        } else if (v.getId() == R.id.tv_get_capture_fail) {
            // Shows the captcha help dialog, then traces the click with the current phone text, or
            // an empty string.
            PhoneValidator.showCaptchaHelpDialog(getFragmentManager());
            LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage", "registerCaptchaPromptBtnClick", "phone", (mobileInput == null || mobileInput.getText() == null) ? "" : mobileInput.getText().toString());
        } else if (v.getId() == R.id.back_img) {
            // Finishes the activity only when attached; no result is set here.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the countdown, then sends the exit trace with the values onDestroyView captured
        // while the views still existed.
        super.onDestroy();
        if (countdown != null)
            countdown.cancel();

        LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage",
                "registerUserExit", "phone", savedPhone,
                "captcha", savedCaptcha, "sendBtn", sendEnabled, "bindBtn", bindEnabled);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13513, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Captures input text and "1"/"0" enabled states while the views exist, for the exit trace
        // in onDestroy.
        if (mobileInput != null)
            savedPhone = mobileInput.getText().toString();
        if (captchaInput != null)
            savedCaptcha = captchaInput.getText().toString();
        if (sendCaptchaView != null) {
            sendEnabled = sendCaptchaView.isEnabled() ? "1" : "0";
        }
        if (bindButton != null) {
            bindEnabled = bindButton.isEnabled() ? "1" : "0";
        }
        // Unregisters here to match registration in onCreateView, so no events reach the fragment
        // without a view.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13511, new Class[]{BaseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only LocationEvents whose request code equals this fragment's hashCode are handled;
        // events with other codes, and all other BaseEvents, are ignored.
        if (event instanceof LocationEvent) {
            LocationEvent le = (LocationEvent) event;
            if (le.getRequestCode() != hashCode()) return;
            LocationVo locationVo = le.getLocation();
            // A null location gives "0" for both coordinates, in the trace and in the request;
            // registration uses the phone last captured by loginWithCaptcha.
            LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "loginByMobilePage", "registerGetLocationResult", "lat", locationVo == null ? "0" : ("" + locationVo.getLatitude()), "lon", locationVo == null ? "0" : ("" + locationVo.getLongitude()));
            registerWithWechat(phone, locationVo == null ? "0" : ("" + locationVo.getLatitude()), locationVo == null ? "0" : ("" + locationVo.getLongitude()));
        }
    }

    @Override
    public void onCountdownFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lets the mobile watcher respond again; mobileValid keeps its value from when sending
        // began until the mobile field is next edited.
        captchaSending = false;
        sendCaptchaView.setEnabled(true);
    }

    /**
     * Returns false; onCreateView moves the title bar down by the status bar height itself.
     */
    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public void onResume() {
        // The NBS begin and end calls bracket the superclass resume.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        // The NBS begin and end calls bracket the superclass start.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

}
