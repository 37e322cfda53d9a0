/*
 * Edits the user's personal signature, starting from the text passed in under the key "user_desc".
 * launch starts EditUserDescActivity with that key, and onCreate reads the same key from the
 * fragment arguments into userDesc. userDesc is the baseline for both the save and discard
 * decisions. A text watcher caps input at 300 characters and keeps the counter current. Saving
 * sends changed, trimmed text to a content-check API and, on acceptance, closes the activity and
 * posts a SettingLabelItem carrying the new text.
 */
package com.ralsavex.hunter.bussiness.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.setting.EditUserDescActivity;
import com.ralsavex.hunter.bussiness.setting.event.SettingLabelItem;
import com.ralsavex.hunter.bussiness.setting.model.BannedVo;
import com.ralsavex.hunter.bussiness.setting.model.QuickReplySettingApi;
import com.ralsavex.hunter.login.session.StringUtils2;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.common.BannedTipView;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * Description : 个性签名编辑器
 */

@NBSInstrumented
public class EditUserDescFragment extends CheckSupportBaseFragment implements View.OnClickListener {

    private View rootView; // 整体的View
    private ZZEditText etDesc; // 编辑框
    private ZZTextView tvSave; // 保存
    private ZZTextView tvCount; // 计数
    private BannedTipView bannedTip;

    /**
     * Stays null when the arguments lack "user_desc"; it is compared against the trimmed editor
     * text, never against the raw text.
     */
    private String userDesc; // 编辑前的个性签名

    public static void launch(Activity activity, String userDesc) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, EditUserDescActivity.class);
        // Empty or null-literal text is left out of the intent entirely, so the editor opens blank
        // rather than showing such a value.
        if (!StringUtils2.isEmptyOrNullLiteral(userDesc)) {
            intent.putExtra("user_desc", userDesc);
        }

        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // The containsKey check leaves userDesc null, not overwritten, when the key is absent.
        if (bundle != null && bundle.containsKey("user_desc")) {
            userDesc = bundle.getString("user_desc");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.j6, null);
        initView();
        return rootView;
    }

    private void initView() {
        tvSave = (ZZTextView) rootView.findViewById(R.id.wt);
        etDesc = (ZZEditText) rootView.findViewById(R.id.wr);
        tvCount = (ZZTextView) rootView.findViewById(R.id.ws);

        updateSaveColor(true);
        etDesc.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims to the 300-character cap after every edit. Pasting to a length of 305
                // deletes the range 300 to 305, shows the toast and displays "300/300". The delete
                // re-enters this watcher, which then sees length 300 and just sets the counter.
                int len = s != null ? s.length() : 0;
                if (len > 300) {
                    s.delete(300, len);
                    ToastBuilder.make("内容不能大于300个字哦！", CroutonStyle.ALERT).show();
                    len = 300;
                }
                tvCount.setText(len + "/300");
            }
        });

        // Setting the initial text already goes through the watcher, so the counter is correct
        // before any typing. The cursor is then moved to the end of the existing text.
        etDesc.setText(userDesc);
        if (!TextUtils.isEmpty(userDesc)) {
            etDesc.setSelection(userDesc.length());
        }

        tvSave.setOnClickListener(this);
        // This second clickable view takes the discard path in onClick, the same as leaving with
        // an unsaved draft.
        rootView.findViewById(R.id.a2m).setOnClickListener(this);

        ((ZZTextView) rootView.findViewById(R.id.blt)).setText(getString(R.string.yu));

        bannedTip = (BannedTipView) rootView.findViewById(R.id.ek);
        // Kept hidden until a check response carries a tip.
        bannedTip.setVisibility(View.GONE);
    }

    /**
     * 提交
     */
    private void submitDesc() {
        // Trimmed text equal to the baseline closes the page with no request. For example, "hi "
        // against a baseline of "hi" is treated as unchanged.
        String desc = etDesc.getText().toString().trim();
        if (StringUtils2.isEqual(desc, userDesc)) {
            finishActivity();
            return;
        }

        // Busy state lasts for the request; each callback below clears it unless hasCancelCallback
        // reports true first.
        setOnBusy(true);

        QuickReplySettingApi api = ZZGlobalConfig.getClientConfig().create(QuickReplySettingApi.class);
        api.checkContent(desc == null ? "" : desc, null).enqueue(new ZZCallback<BannedVo>() {
            @Override
            public void onSuccess(@Nullable BannedVo data) {
                // Busy is cleared here only while the fragment is still attached. If
                // hasCancelCallback reports true, the response is then dropped.
                if (getActivity() != null) {
                    setOnBusy(false);
                }
                if (hasCancelCallback()) {
                    return;
                }

                //请求成功
                if (data != null) {
                    // A non-empty tip takes priority over isPass: the tip is shown and the page
                    // stays open so the text can be edited.
                    String tip = data.getTip();
                    if (!TextUtils.isEmpty(tip)) {
                        //展示错误信息
                        bannedTip.setVisibility(View.VISIBLE);
                        bannedTip.setTipText(false, tip);
                    } else {
                        //判断是否通过
                        if (data.isPass()) {
                            bannedTip.setVisibility(View.GONE);
                            commitAndFinish();
                        }
                    }
                } else {
                    // An empty response body is treated as acceptance: the page closes and the
                    // event is posted.
                    bannedTip.setVisibility(View.GONE);
                    commitAndFinish();
                }
            }

            @Override
            public void onFail(int code, @Nullable String message) {
                if (hasCancelCallback()) {
                    return;
                }
                setOnBusy(false);
                // The server message is shown unless it is empty or the literal null text;
                // otherwise a generic server-error toast appears.
                if (message != null && !UtilsRegistry.stringUtils.isEmptyOrNullOrLiteralNull(message, false)) {
                    ToastBuilder.make(message, CroutonStyle.ALERT).show();
                } else {
                    ToastBuilder.make("服务端错误，请稍后重试", CroutonStyle.ALERT).show();
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                if (hasCancelCallback()) {
                    return;
                }
                setOnBusy(false);
                ToastBuilder.make("服务端错误，请稍后重试", CroutonStyle.ALERT).show();
            }
        });
        
    }

    /**
     * 提交完成，关闭并通知外界签名有变化
     */
    private void commitAndFinish() {
        // finish() only asks the activity to close, so etDesc still holds the text read next. The
        // posted event carries that trimmed text.
        finishActivity();

        String desc = etDesc.getText().toString().trim();
        EventBusHelper.post(new SettingLabelItem(desc));
    }

    /**
     * 更新保存按钮的颜色
     */
    private void updateSaveColor(boolean dataObtained) {
        // true selects colour a1c and false selects a1_.
        if (dataObtained) {
            tvSave.setTextColor(ContextCompat.getColor(getContext(), R.color.a1c));
        } else {
            tvSave.setTextColor(ContextCompat.getColor(getContext(), R.color.a1_));
        }
    }

    /**
     * 关闭Activity
     */
    private void finishActivity() {
        // When the fragment is detached there is no activity, and nothing happens.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 确认不保存，丢弃草稿
     */
    public boolean confirmDiscard() {
        String desc = etDesc.getText().toString().trim();
        // A dialog appears only when the draft is non-empty and differs from the baseline.
        // Returning true tells the caller that the dialog now decides about closing; false means
        // the caller may close at once. An empty or unchanged draft returns false.
        if (!StringUtils2.isEmptyOrNullLiteral(desc) && !StringUtils2.isEqual(desc, userDesc)) {
            etDesc.clearFocus();
            DialogBuilder dialogBuilder = DialogBuilder
                    .create()
                    .setTag("titleContentLeftAndRightTwoBtnType");

            DialogParams dialogParams = new DialogParams<>()
                    .setContent("返回将丢失所填的内容，确定返回吗？")
                    .setItems(new String[]{UtilsRegistry.ResourceUtils.getString(R.string.d5), UtilsRegistry.ResourceUtils.getString(R.string.a6t)});

            dialogBuilder
                    .setConfig(dialogParams)
                    .setSettings(new DialogLayoutConfig().setGravity(0))
                    .setCallbacks(new DialogCallbacks() {
                        @Override
                        public void onEvent(DialogEvent event) {
                            if (event == null) {
                                return;
                            }
                            // Only event code 1002 closes the page; any other code leaves the
                            // editor open with its draft.
                            if (event.getCode() == 1002) {
                                //不保存，直接关闭页面
                                finishActivity();
                            }
                        }
                    })
                    .show(getFragmentManager());
            return true;
        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole switch. Because no case
        // returns early, the exit call runs on every path.
        NBSActionInstrumentation.onClickEventEnter(v);
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        switch (v.getId()) {
            case R.id.wt:
                submitDesc();
                break;
            case R.id.a2m:
                // When confirmDiscard has shown its dialog, closing is left to that dialog's
                // callback.
                if (!confirmDiscard()) {
                    finishActivity();
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
