/*
 * Collects a person's name and ID-card number, gates submission on an agreement checkbox and then
 * hands both values to RealPersonAuthManager for face verification. onCreateView binds the views,
 * starts the agreement request and then runs initData. initData either loads card info first or
 * goes straight to the auth text. A placeholder covers the page in LOADING until the auth text
 * arrives, and any of its error states retries initData when tapped. In "challenge" mode the
 * fields show masked values while the real ones sit in the views' tags, and the input getters read
 * those tags back at submit time.
 */
package com.ralsavex.hunter.bussiness.realpersonauth.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.realpersonauth.faceverify.RealPersonAuthManager;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.UserAgreementVo;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.UserAuthApiService;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.UserAuthCallbackVo;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.UserAuthErrorToastVo;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.UserAuthTextVo;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.UserCardInfoVo;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.uilib.common.ZZImageButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderVo;
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.privacy.PrivacyManager;
import app.util2.UtilsRegistry;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * Description: 生物识别实人认证
 */
@NBSInstrumented
@RouteParam
public class PersonVerifyFragment extends CheckSupportBaseFragment implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Covers the form until the auth text loads; every network callback null-checks it before
     * switching its state.
     */
    LottiePlaceHolderLayout placeHolderLayout;
    /**
     * Holds the loading and error texts; callbacks overwrite the error text just before setting
     * the ERROR state, so the message shown is the one from the latest failure.
     */
    LottiePlaceHolderVo placeHolderVo;

    TextView titleView;
    TextView contentView;

    EditText nameEdit;
    EditText cardNoEdit;
    View submitButton;

    ScrollView scrollView;

    ZZTextView protocolText;

    ZZTextView firstLinkView;
    ZZTextView secondLinkView;

    /**
     * Its selected flag is the only record of whether the agreement was accepted; onClick flips it
     * and updateSubmitState reads it.
     */
    ZZImageButton agreementCheckBox;

    UserAuthTextVo authTextVo;
    /**
     * Written on every agreement response, null included; the link spans read it at click time, so
     * a null value makes their clicks do nothing.
     */
    UserAgreementVo agreementVo;

    /**
     * In challenge mode the edit text holds only the masked number, so the real one comes from the
     * tag set in onCardInfoLoaded. If no tag was set, for example because card info failed or came
     * back null, the typed text is used instead.
     */
    private String getCardNoInput() {
        String input = cardNoEdit.getText().toString();
        if ("challenge".equals(authType)) {
            input = (String) cardNoEdit.getTag();
            if (input == null) {
                input = cardNoEdit.getText().toString();
            }
        }
        return input;
    }

    /**
     * Same rule as getCardNoInput: the tag holds the unmasked name in challenge mode, and the
     * visible text is the fallback.
     */
    private String getNameInput() {
        String input = nameEdit.getText().toString();
        if ("challenge".equals(authType)) {
            input = (String) nameEdit.getTag();
            if (input == null) {
                input = nameEdit.getText().toString();
            }
        }
        return input;
    }

    /**
     * Keeps the first 3 and last 3 characters and stars the rest. An 18-character number gives 3 +
     * 12 stars + 3; a 6-character one gives no stars. Returns empty when
     * stringUtils.isEmptyString reports true or the input is under 6 characters.
     */
    private String maskCardNo(String cardNo) {
        if (UtilsRegistry.stringUtils.isEmptyString(cardNo, true) || cardNo.length() < 6) {
            return "";
        }
        StringBuilder maskCardNo = new StringBuilder(cardNo.substring(0, 3));
        // Loops length minus 6 times, so "ABCDEFGHI" gets 3 stars and becomes "ABC***GHI".
        for (int i = 0; i < cardNo.length() - 6; i++) {
            maskCardNo.append('*');
        }
        maskCardNo.append(cardNo.substring(cardNo.length() - 3));
        return maskCardNo.toString();
    }

    /**
     * Stars every character but the last, so a 3-character name becomes "**" plus its last
     * character and a 1-character name is left as is. Returns empty when
     * stringUtils.isEmptyString reports true.
     */
    private String maskName(String name) {
        if (UtilsRegistry.stringUtils.isEmptyString(name, true)) {
            return "";
        }
        StringBuilder mask = new StringBuilder();
        // A 2-character name such as "Ab" gets one star and becomes "*b".
        for (int i = 0; i < name.length() - 1; i++) {
            mask.append('*');
        }
        mask.append(name.charAt(name.length() - 1));
        return mask.toString();
    }

    /**
     * Runs apart from initData and in parallel with the card-info and auth-text requests. It never
     * touches the placeholder, so its failures show only as toasts, and the retry callback does
     * not repeat it.
     */
    private void loadAgreement() {
        ZZGlobalConfig.getClientConfig()
                .create(UserAuthApiService.class)
                .getHunterRealpersonProtocolConfig()
                .enqueue(new ZZCallback<UserAgreementVo>(this) {
                    @Override
                    public void onSuccess(UserAgreementVo o) {
                        onAgreementLoaded(o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The protocol text keeps its layout default here and agreementVo is left
                        // unchanged.
                        ToastBuilder.make("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff5e", CroutonStyle.ALERT).show();
                    }

                    // The tip text has to be set before setupProtocolLinks, because the span
                    // positions are searched in protocolText's current text.
                    public void onAgreementLoaded(@Nullable UserAgreementVo userAgreementVo) {
                        agreementVo = userAgreementVo;
                        if (userAgreementVo == null) {
                            return;
                        }
                        protocolText.setText(userAgreementVo.getTipInfo());
                        setupProtocolLinks();
                    }

                    @Override
                    public void onFail(int respCode, @Nullable String respMsg) {
                        // Looks up the current activity from resourceProvider rather than this
                        // fragment. It clears that activity's busy flag when it is a
                        // CheckSupportBaseActivity, then shows the server message or the fixed
                        // alert; with no activity it does nothing.
                        Activity activity = UtilsRegistry.resourceProvider.getActivity();
                        if (activity == null) {
                            return;
                        }
                        if (activity instanceof CheckSupportBaseActivity) {
                            ((CheckSupportBaseActivity) activity).setOnBusy(false);
                        }
                        ToastBuilder.make(respMsg == null ? "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff5e" : respMsg, CroutonStyle.ALERT).show();
                    }
                });
    }

    /**
     * Last step of every data path; a success here is the only thing that hides the placeholder.
     */
    private void loadAuthText() {
        ZZGlobalConfig.getClientConfig()
                .create(UserAuthApiService.class)
                .postGetSDKUserAuthText(strategyId, sourceCode, authType)
                .enqueue(new ZZCallback<UserAuthTextVo>(this) {
                    @Override
                    public void onSuccess(UserAuthTextVo userAuthTextVo) {
                        onAuthTextLoaded(userAuthTextVo);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Shows the placeholder in ERROR with a fixed network message; tapping it
                        // reruns initData through the callback set in initView.
                        if (placeHolderVo != null && placeHolderLayout != null) {
                            placeHolderVo.setErrorText("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            placeHolderLayout.setState(IPlaceHolderLayout.State.ERROR);
                            placeHolderLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // The placeholder is hidden even when the response body is null; showAuthText
                    // then ignores the null, so title and content keep their layout text.
                    public void onAuthTextLoaded(@Nullable UserAuthTextVo userAuthTextVo) {
                        if (placeHolderLayout == null) {
                            return;
                        }
                        placeHolderLayout.setState(IPlaceHolderLayout.State.SUCCESS);
                        placeHolderLayout.setVisibility(View.GONE);
                        showAuthText(userAuthTextVo);
                        authTextVo = userAuthTextVo;
                    }

                    @Override
                    public void onFail(int respCode, @Nullable String respMsg) {
                        // Prefers the server's message and falls back to the fixed server-error
                        // text when respMsg is null.
                        if (placeHolderVo != null && placeHolderLayout != null) {
                            if (respMsg != null) {
                                placeHolderVo.setErrorText(respMsg);
                            } else {
                                placeHolderVo.setErrorText("\u670d\u52a1\u7aef\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            }
                            placeHolderLayout.setState(IPlaceHolderLayout.State.ERROR);
                            placeHolderLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Both branches end in loadAuthText on success or failure of card info, so the auth text
     * always loads last. A network error in loadCardInfo stops the chain at the placeholder's
     * ERROR state instead. Called from onCreateView and from the placeholder retry.
     */
    private void initData() {
        // 有上次协议号或为 challenge 时先加载证件信息
        if (com.ralsavex.hunter.login.session.StringUtils2.isNotEmpty(lastAgreementNo) || "challenge".equals(this.authType)) {
            loadCardInfo();
        } else {
            loadAuthText();
        }
    }

    /**
     * Must run before initData, because every load callback writes into the views bound here.
     */
    private void initView(View root) {
        root.findViewById(R.id.a2m).setOnClickListener(this);
        TextView titleTv = root.findViewById(R.id.blt);
        titleTv.setText(R.string.a2p);

        placeHolderLayout = root.findViewById(R.id.ah9);
        placeHolderVo = new LottiePlaceHolderVo();
        placeHolderVo.setErrorText("\u670d\u52a1\u7aef\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                .setLoadingText("\u52a0\u8f7d\u4e2d...");
        placeHolderLayout.setLottiePlaceHolderVo(placeHolderVo);
        placeHolderLayout.setOnClickListener(this);
        placeHolderLayout.setVisibility(View.VISIBLE);
        placeHolderLayout.setState(IPlaceHolderLayout.State.LOADING);
        // Retry resets to LOADING and reruns initData only; the agreement request is not repeated.
        placeHolderLayout.setPlaceHolderCallback(new OnPlaceHolderStateClickListener() {
            @Override
            public void onStateClick(IPlaceHolderLayout.State state) {
                placeHolderLayout.setState(IPlaceHolderLayout.State.LOADING);
                placeHolderLayout.setVisibility(View.VISIBLE);
                initData();
            }
        });

        agreementCheckBox = root.findViewById(R.id.a10);
        protocolText = root.findViewById(R.id.av1);
        // protocolText is bound on the line above, before this request starts, because its
        // callback writes the tip text into it.
        loadAgreement();

        firstLinkView = root.findViewById(R.id.bsd);
        secondLinkView = root.findViewById(R.id.bse);

        agreementCheckBox.setOnClickListener(this);
        firstLinkView.setOnClickListener(this);
        secondLinkView.setOnClickListener(this);

        titleView = root.findViewById(R.id.bxz);
        contentView = root.findViewById(R.id.bxy);

        nameEdit = root.findViewById(R.id.a4a);
        cardNoEdit = root.findViewById(R.id.a4_);
        submitButton = root.findViewById(R.id.b_e);
        scrollView = root.findViewById(R.id.b1v);

        // Only afterTextChanged does work. It also fires when onCardInfoLoaded calls setText, so
        // prefilled values can enable submit without any typing.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        cardNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });


        nameEdit.setOnClickListener(this);
        cardNoEdit.setOnClickListener(this);
        nameEdit.setOnFocusChangeListener(this);
        cardNoEdit.setOnFocusChangeListener(this);
        submitButton.setOnClickListener(this);

        // Enabled and selected are always changed together, so the button's look matches whether
        // it can be pressed.
        submitButton.setEnabled(false);
        submitButton.setSelected(false);
    }

    private void updateSubmitState() {
        // Checks the visible text, not the tags. In challenge mode a card number shorter than 6
        // characters masks to "", which keeps submit disabled even though the tag holds a value.
        if (UtilsRegistry.stringUtils.isEmptyString(nameEdit.getText().toString(), true) || UtilsRegistry.stringUtils.isEmptyString(cardNoEdit.getText().toString(), true)) {
            submitButton.setEnabled(false);
            submitButton.setSelected(false);

            return;
        }

        // 如果协议没同意，不可点击提交
        if (!agreementCheckBox.isSelected()) {
            submitButton.setEnabled(false);
            submitButton.setSelected(false);
            return;
        }
        submitButton.setEnabled(true);
        submitButton.setSelected(true);
    }

    /**
     * 配置协议链接
     */
    private void setupProtocolLinks() {
        // Only called after agreementVo has been set non-null and the tip text applied. Both spans
        // wrap this one SpannableString, which replaces the plain text at the end.
        SpannableString ss = new SpannableString(protocolText.getText());

        ClickableSpan serveraAuthSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Setting the highlight to transparent on tap keeps the link from leaving a tinted
                // background after the click.
                protocolText.setHighlightColor(UtilsRegistry.resourceProvider.getColor(android.R.color.transparent));
                if (agreementVo != null) {
                    RouteHelper.fromUrl(agreementVo.getAuthprotocolUrl()).start(getContext());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Both links draw in R.color.v with no underline, instead of the default link
                // style.
                ds.setColor(UtilsRegistry.resourceProvider.getColor(R.color.v));
                ds.setUnderlineText(false);
            }
        };

        // lastIndexOf links the last occurrence of the name. For tip "read A and B" and name "B",
        // the index is 11 and the span covers 11 to 12. INCLUSIVE_EXCLUSIVE makes text inserted at
        // the start join the span and text inserted at the end stay out of it.
        int authIndex = protocolText.getText().toString().lastIndexOf(agreementVo.getAuthprotocolName());
        ss.setSpan(serveraAuthSpan, authIndex, authIndex + agreementVo.getAuthprotocolName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int serveraIndex = protocolText.getText().toString().lastIndexOf(agreementVo.getServeprotocolName());
        ClickableSpan peopleInfoSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                protocolText.setHighlightColor(UtilsRegistry.resourceProvider.getColor(android.R.color.transparent));
                if (agreementVo != null) {
                    RouteHelper.fromUrl(agreementVo.getServeprotocolUrl()).start(getContext());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(UtilsRegistry.resourceProvider.getColor(R.color.v));
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(peopleInfoSpan, serveraIndex, serveraIndex + agreementVo.getServeprotocolName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not deliver taps to ClickableSpan.onClick.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(ss);
    }

    private void showAuthText(UserAuthTextVo userAuthTextVo) {
        // A null response leaves whatever title and content were already shown.
        if (userAuthTextVo != null) {
            titleView.setText(userAuthTextVo.getTitle());
            contentView.setText(userAuthTextVo.getContent());
        }
    }

    /**
     * Reachable only from the submit button, so both visible fields are non-empty and the
     * agreement is selected when this runs. The host activity is cast to BaseActivity for the auth
     * manager.
     */
    private void startVerify() {
        String name = getNameInput();
        String card = getCardNoInput();

        // The values read from the getters, the unmasked ones in challenge mode, are handed to
        // PrivacyManager's information reporter before verification starts.
        PrivacyManager.getInformation().reportValue("A01_08", name);
        PrivacyManager.getInformation().reportValue("C01_06", card);
        RealPersonAuthManager.getInstance()
                .startAuth(
                        sourceCode,
                        strategyId,
                        getNameInput(),
                        getCardNoInput(),
                        authType,
                        (BaseActivity) getActivity(),
                        new RealPersonAuthManager.AuthResultListener() {
                            @Override
                            public void onVerifyFinished(WbFaceVerifyResult wbFaceVerifyResult, @Nullable UserAuthCallbackVo callbackVo, String orderNo) {
                                // With a callbackVo it routes to its jump URL and closes the host
                                // activity. A null callbackVo leaves the page open with no
                                // message.
                                if (callbackVo != null) {
                                    RouteHelper.fromUrl(callbackVo.getJumpUrl()).start(getActivity());
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            }

                            @Override
                            public void onVerifyError(WbFaceError wbFaceError, UserAuthErrorToastVo errorToastVo, String orderNo) {
                                // The SDK reason and the server copywriting are joined with no
                                // separator: reason "X" and copy "Y" give "XY". If both are
                                // absent, the builder stays empty and the fixed alert text is
                                // shown.
                                StringBuilder errMsg = new StringBuilder();
                                if (wbFaceError != null) {
                                    errMsg.append(wbFaceError.getReason());
                                }

                                if (errorToastVo != null) {
                                    errMsg.append(errorToastVo.getCopywriting());
                                }

                                ToastBuilder.make(TextUtils.isEmpty(errMsg) ? "\u670d\u52a1\u7aef\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5" : errMsg.toString(), CroutonStyle.ALERT).show();
                            }
                        }
                );

    }

    /**
     * 加载用户证件信息，完成后加载认证文案
     */
    public void loadCardInfo() {
        ZZGlobalConfig.getClientConfig()
                .create(UserAuthApiService.class)
                .postGetSDKUserAuthCardInfo(lastAgreementNo, this.authType)
                .enqueue(new ZZCallback<UserCardInfoVo>() {
                    @Override
                    public void onSuccess(UserCardInfoVo o) {
                        onCardInfoLoaded(o);
                    }

                    @Override
                    public void onFail(int respCode, @Nullable String respMsg) {
                        // A failure here is not shown; the page goes on to the auth text, and the
                        // fields stay empty for manual entry.
                        loadAuthText();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (placeHolderVo != null && placeHolderLayout != null) {
                            placeHolderVo.setErrorText("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            placeHolderLayout.setState(IPlaceHolderLayout.State.ERROR);
                            placeHolderLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    public void onCardInfoLoaded(@Nullable UserCardInfoVo userCardInfoVo) {
                        if (userCardInfoVo != null) {
                            // Challenge mode shows masked values, keeps the real ones in the tags
                            // for the getters and disables both fields so the masked text can't be
                            // edited. Other modes prefill the real values and leave them editable.
                            if ("challenge".equals(authType)) {
                                nameEdit.setText(maskName(userCardInfoVo.getUserName()));
                                cardNoEdit.setText(maskCardNo(userCardInfoVo.getUserCardNo()));

                                nameEdit.setTag(userCardInfoVo.getUserName());
                                cardNoEdit.setTag(userCardInfoVo.getUserCardNo());

                                nameEdit.setEnabled(false);
                                cardNoEdit.setEnabled(false);

                            } else {
                                nameEdit.setText(userCardInfoVo.getUserName());
                                cardNoEdit.setText(userCardInfoVo.getUserCardNo());
                            }
                        }

                        // Runs even for a null body, so the auth text still loads.
                        loadAuthText();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The click is reported to auto-tracking before the id dispatch, so every click is
        // tracked, including ids with no case below.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);

        // Only three ids act here: a2m closes the host activity, a10 toggles the agreement and b_e
        // submits. Clicks on the placeholder, link views and edit texts reach the empty default.
        switch (v.getId()) {
            case R.id.a2m:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.a10:
                // 协议
                agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
                updateSubmitState();
                break;
            case R.id.b_e:
                // 提交
                startVerify();
                break;
            default:
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.a4a:

                    break;
                case R.id.a4_:

                    break;
                default:
            }
        }
    }

    /**
     * The value "challenge" switches loading, prefilling and input reading to the masked mode.
     */
    @RouteParam(name = "authtype")
    private String authType;

    @RouteParam(name = "sourcecode")
    private String sourceCode;

    @RouteParam(name = "strategyid")
    private String strategyId;

    /**
     * When non-empty, it makes initData fetch card info before the auth text and is sent with that
     * request.
     */
    @RouteParam(name = "lastagreementno")
    private String lastAgreementNo;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView has to come before initData, since initData's callbacks use the views it binds.
        View view = inflater.inflate(R.layout.jx, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that comes before onCreateView has bound the views; the
        // soft keyboard is hidden through nameEdit.
        if (nameEdit != null) {
            UtilsRegistry.keyboardUtils.hideKeyboard(nameEdit);
        }
    }

}
