/*
 * Runs the phone-number registration form: a mobile field, a captcha field, a send-captcha view
 * driven by a countdown, and a register button. Two text watchers keep phoneValid and captchaValid
 * current and enable the register button once both hold. Pressing send checks the number, drops
 * any earlier captcha ID, starts the countdown and sends a form request. Its callbacks store the
 * returned captcha ID and type in viewData, which the register click requires before it hands
 * phone and code to LoginSmsLoginFlow. The hosting activity is marked busy before each request,
 * and the captcha callbacks clear that state.
 */
package com.ralsavex.hunter.login.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.lego.clientlog.LegoLog;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.login.flow.LoginSmsLoginFlow;
import com.ralsavex.hunter.login.request.CaptchaRequest;
import com.ralsavex.hunter.login.util.CountdownButton;
import com.ralsavex.hunter.login.util.PhoneValidator;
import com.ralsavex.hunter.login.vo.CaptchaVo;
import com.ralsavex.hunter.login.vo.LoginViewData;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;

import lib.base.util.core.common.CollectionUtils;
import lib.common.ui.toast.ToastHelper;
import lib.common.ui.toast.ToastStyle;

@NBSInstrumented
public final class UserRegisterFragment extends CheckSupportBaseFragment implements CountdownButton.CountdownListener, View.OnClickListener {
    /**
     * Handed to every PatchProxy.proxy call in the fragment; the anonymous classes declare their
     * own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared state between the captcha callbacks, which write the captcha ID and type, and the
     * register click, which reads the ID and passes the whole object to the login flow.
     */
    private LoginViewData viewData = new LoginViewData();


    private EditText mobileInput;
    private TextWatcher mobileWatcher;
    private TextWatcher captchaWatcher;
    private EditText captchaInput;
    private TextView sendCaptchaView;
    private CountdownButton countdownTimer;
    private Button registerButton;
    /**
     * Set to 1 in initView, so any non-empty captcha counts as valid.
     */
    private int minCaptchaLength;
    /**
     * Written only by the mobile watcher and read by the captcha watcher; captchaValid works the
     * other way round, so whichever field is completed second turns the button on.
     */
    private boolean phoneValid = false;
    private boolean captchaValid = false;
    /**
     * True from a valid send-captcha press until onCountdownFinish; while it is true the mobile
     * watcher ignores edits, so phoneValid, the button and the clear icon keep their last state.
     */
    private boolean counting = false;
    private ImageView clearPhoneView;

    /**
     * 初始化输入框textWatcher,用于触发注册按钮的状态更新(可点击或者不能点击)
     */
    private void initTextWatchers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13559, new Class[0], void.class).isSupported) {
            return;
        }
        // Example: typing the eleventh digit sets phoneValid, but the button turns on here only if
        // a captcha was already entered; otherwise the captcha watcher enables it later.
        mobileWatcher = new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13564,
                        new Class[]{Editable.class}, void.class).isSupported) {
                    return;
                }
                if (!counting) {
                    // Only the length is tested here, against 11 characters; the PhoneValidator
                    // format check runs on the send click.
                    if (s.length() < 11) {
                        registerButton.setEnabled(false);
                        phoneValid = false;
                    } else {
                        phoneValid = true;
                        if (captchaValid) {
                            registerButton.setEnabled(true);
                        }
                    }
                    // The clear icon tracks any non-empty text, independent of validity, so a
                    // 3-digit entry still shows it.
                    if (s.length() > 0) {
                        clearPhoneView.setVisibility(View.VISIBLE);
                    } else {
                        clearPhoneView.setVisibility(View.GONE);
                    }
                }
            }
        };
        captchaWatcher = new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13565,
                        new Class[]{Editable.class}, void.class).isSupported) {
                    return;
                }
                // Button state here depends on captcha length and on phoneValid.
                if (s.length() < minCaptchaLength) {
                    // With minCaptchaLength at 1, this branch is reached only when the field is
                    // empty, e.g. after the send click clears it.
                    captchaValid = false;
                    registerButton.setEnabled(false);
                } else {
                    captchaValid = true;
                    // This watcher also disables the button when phoneValid is false, so a valid
                    // captcha never enables the button while the number is too short.
                    registerButton.setEnabled(phoneValid);
                }
            }
        };
    }


    /**
     * Passes -1 and the raw texts of both fields; the captcha ID and type stored in viewData by
     * requestCaptcha travel with it.
     */
    private void submitRegister() {
        // Logs in with the code, which registers a new number (the account is saved as any login).
        LoginSmsLoginFlow.loginWithCaptcha(viewData, -1, mobileInput.getText().toString(), captchaInput.getText().toString());
    }


    /**
     * Sends a CaptchaRequest form with type "1", business type "4" and the given mobile, bound to
     * getCancellable(). The outcome arrives in exactly one of the callbacks below: onSuccess,
     * onError or onFail. Each of them returns early when there is no current activity, and
     * otherwise clears the activity's busy state before showing a toast and logging.
     */
    private void requestCaptcha(String mobile) {
        if (PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 13563, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        FormRequestEntity.get()
                .addReqParamInfo(CaptchaRequest.class)
                .setType("1")
                .setBusinessType("4")
                .setMobile(mobile)
                .send(getCancellable(), new IReqWithEntityCaller() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Stores the id and type of a non-null CaptchaVo for the register click. A
                    // null result shows an error toast and logs errCode "0" instead, leaving the
                    // captcha ID null from the send click, so register keeps asking for a code.
                    public void handleCaptchaResponse(CaptchaVo captchaVo, IRequestEntity entity) {
                        if (PatchProxy.proxy(new Object[]{captchaVo, entity}, this, changeQuickRedirect, false, 13566,
                                new Class[]{CaptchaVo.class, IRequestEntity.class}, void.class).isSupported) {
                            return;
                        }
                        // Without a current activity nothing changes, including the busy state and
                        // viewData.
                        if (CollectionUtils.contextProvider.getActivity() == null) {
                            return;
                        }
                        if (CollectionUtils.contextProvider.getActivity() instanceof CheckSupportBaseActivity) {
                            ((CheckSupportBaseActivity) CollectionUtils.contextProvider.getActivity()).setOnBusy(false);
                        }
                        if (captchaVo != null) {
                            ToastHelper.make("验证码发送成功", ToastStyle.SUCCESS).show();
                            viewData.setCaptchaID(captchaVo.getId());
                            viewData.setCaptchaType(captchaVo.getType());
                            LegoLog.logEvent(CollectionUtils.contextProvider.getApplicationContext(), "loginByMobilePage", "LOGINPHONEGETCAPTCHASUCCESS");
                        }else {
                            ToastHelper.make("服务器数据错误，请重试", ToastStyle.ALERT).show();
                            LegoLog.logEvent(CollectionUtils.contextProvider.getApplicationContext(), "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL", "errCode", "0", "errMsg", "服务器数据错误，请重试", "errExp", "onSuccess");
                        }
                    }

                    @Override
                    public void onSuccess(Object result, IRequestEntity entity) {
                        if (PatchProxy.proxy(new Object[]{result, entity}, this, changeQuickRedirect, false, 13569,
                                new Class[]{Object.class, IRequestEntity.class}, void.class).isSupported) {
                            return;
                        }
                        // The result is cast to CaptchaVo; a null result reaches the else branch
                        // of handleCaptchaResponse rather than failing the cast.
                        handleCaptchaResponse((CaptchaVo) result, entity);
                    }

                    @Override
                    public void onError(ReqError error, IRequestEntity entity) {
                        if (PatchProxy.proxy(new Object[]{error, entity}, this, changeQuickRedirect, false, 13568,
                                new Class[]{ReqError.class, IRequestEntity.class}, void.class).isSupported) {
                            return;
                        }
                        if (CollectionUtils.contextProvider.getActivity() == null) {
                            return;
                        }
                        if (CollectionUtils.contextProvider.getActivity() instanceof CheckSupportBaseActivity) {
                            ((CheckSupportBaseActivity) CollectionUtils.contextProvider.getActivity()).setOnBusy(false);
                        }
                        ToastHelper.make("获取验证码失败", ToastStyle.ALERT).show();
                        // errExp falls back to "onError" when no ReqError is supplied; otherwise
                        // it logs the error's toString.
                        LegoLog.logEvent(CollectionUtils.contextProvider.getApplicationContext(), "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL", "errCode", "NO_CODE", "errMsg", "获取验证码失败", "errExp", (error == null ? "onError" : error.toString()));
                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity entity) {
                        if (PatchProxy.proxy(new Object[]{responseErrorEntity, entity}, this, changeQuickRedirect, false, 13567,
                                new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, void.class).isSupported) {
                            return;
                        }
                        if (CollectionUtils.contextProvider.getActivity() == null) {
                            return;
                        }
                        if (CollectionUtils.contextProvider.getActivity() instanceof CheckSupportBaseActivity) {
                            ((CheckSupportBaseActivity) CollectionUtils.contextProvider.getActivity()).setOnBusy(false);
                        }
                        // The toast and log use the server's message when one is present, and the
                        // generic failure text when the entity is null. errCode becomes the
                        // response code as a string, e.g. a code of 500 logs "500", or "NO_CODE"
                        // without an entity.
                        ToastHelper.make((responseErrorEntity == null ? "获取验证码失败" : responseErrorEntity.getRespErrorMsg()), ToastStyle.ALERT).show();
                        LegoLog.logEvent(CollectionUtils.contextProvider.getApplicationContext(), "loginByMobilePage", "LOGINPHONEGETCAPTCHAFAIL", "errCode", (responseErrorEntity == null ? "NO_CODE" : "" + responseErrorEntity.getRespCode()), "errMsg", (responseErrorEntity == null ? "获取验证码失败" : responseErrorEntity.getRespErrorMsg()), "errExp", "onFail");
                    }
                });
    }


    /**
     * 视图初始化，包含验证码输入框treeWatcher、倒计时按钮、键盘输入监听、等内容的初始化
     *
     * @param view 根视图
     */
    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13558, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        registerButton = view.findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this);
        // Set before the watchers are attached, because the captcha watcher reads it on the first
        // edit.
        minCaptchaLength = 1;
        // 配置输入区按钮
        initTextWatchers();

        sendCaptchaView = view.findViewById(R.id.tv_send_captcha);
        sendCaptchaView.setOnClickListener(this);

        mobileInput = view.findViewById(R.id.et_mobile);
        // initTextWatchers ran above, so both watcher fields are already non-null when attached
        // here.
        mobileInput.addTextChangedListener(mobileWatcher);
        captchaInput = view.findViewById(R.id.et_captcha);
        captchaInput.addTextChangedListener(captchaWatcher);


        //倒计时

        countdownTimer = new CountdownButton(sendCaptchaView, "重新获取", "重新获取", 60, 1);
        // The fragment receives onCountdownFinish, which clears counting and re-enables the send
        // view.
        countdownTimer.setCountdownListener(this);
        view.findViewById(R.id.back_img).setOnClickListener(this);
        clearPhoneView = view.findViewById(R.id.iv_clear_phone);
        clearPhoneView.setOnClickListener(this);
    }

    /**
     * fragment点击事件监听
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13561, new Class[]{View.class},
                void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The id checks are separate ifs rather than else-ifs, but a view has one id, so at most
        // one branch runs per click.
        if (v.getId() == R.id.btn_register) {

            // A captcha ID exists only after a successful send, because the send click nulls it
            // before every request.
            if (!TextUtils.isEmpty(viewData.getCaptchaID())) {
                String captcha = captchaInput.getText().toString();
                // An empty code stops here with a toast, before the busy state is raised.
                if (CollectionUtils.stringUtil.isEmpty(captcha, false)) {
                    ToastHelper.make(CollectionUtils.contextProvider.getApplicationContext().getString(R.string.please_input_verification_code), ToastStyle.ALERT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (CollectionUtils.contextProvider.getActivity() instanceof CheckSupportBaseActivity) {
                    ((CheckSupportBaseActivity) CollectionUtils.contextProvider.getActivity()).setOnBusy(true);
                }
                submitRegister();
            } else {
                ToastHelper.make("请获取验证码", ToastStyle.ALERT).show();
            }
        }
        if (v.getId() == R.id.tv_send_captcha) {
            // The phone is logged before validation, so invalid entries are recorded too.
            LegoLog.logEvent(CollectionUtils.contextProvider.getApplicationContext(), "loginByMobilePage", "LOGINPHONECAPTCHABUTTONCLICK", "phone", mobileInput != null && mobileInput.getText() != null ? mobileInput.getText().toString() : "");
            String mobile = mobileInput.getText().toString();
            sendCaptchaView.requestFocus();
            mobileInput.clearFocus();
            // Requires non-empty text that PhoneValidator accepts; otherwise only a toast appears
            // and no countdown starts.
            if (!CollectionUtils.stringUtil.isEmpty(mobile, false) && PhoneValidator.isMobile(mobile)) {
                if (CollectionUtils.contextProvider.getActivity() instanceof CheckSupportBaseActivity) {
                    ((CheckSupportBaseActivity) CollectionUtils.contextProvider.getActivity()).setOnBusy(true);
                }
                // Clearing the field fires the captcha watcher, which marks the captcha invalid
                // and disables the register button. Nulling the ID makes a register click ask for
                // a new code until the new response arrives.
                captchaInput.setText("");
                viewData.setCaptchaID(null);
                // Set before the countdown starts, so mobile edits during the wait leave
                // phoneValid unchanged.
                counting = true;
                countdownTimer.setTextColor(Color.parseColor("#999999"));
                countdownTimer.start();
                requestCaptcha(mobile);
            } else {
                ToastHelper.make("请输入正确的手机号", ToastStyle.ALERT).show();
            }
        }
        if (v.getId() == R.id.back_img) {
            getActivity().finish();
        }
        if (v.getId() == R.id.iv_clear_phone) {
            // setText(null) fires the mobile watcher; if no countdown is running, the empty text
            // disables the button and hides this icon.
            mobileInput.setText(null);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 13557,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        // A patched result supplies the view directly and skips initView, so none of the fields
        // above are initialised on that path.
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.loginlib_fragment_user_register, container, false);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * 倒计时结束
     */
    @Override
    public void onCountdownFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13560, new Class[0], void.class).isSupported) {
            return;
        }
        // Clearing the flag does not re-run the mobile watcher, so text typed during the countdown
        // is evaluated only on the next edit to the mobile field.
        counting = false;
        sendCaptchaView.setEnabled(true);
        sendCaptchaView.setTextColor(Color.parseColor("#ff5100"));
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public void onResume() {
        // Instrumentation calls bracket the superclass call, matching the pattern used in onStart
        // and onCreateView.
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
