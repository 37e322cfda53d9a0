/*
 * Edits the user's nickname. When the view is created, it asks the server whether the nickname may
 * be changed yet. That answer either unlocks the input and save button or locks them and shows the
 * next allowed time. Edits are trimmed and capped at 13 characters in mNewNickname. Save checks
 * them against the loaded nickname and the username rules before sending an updateProfile request.
 * Each request sets the busy state, and every success, fail or error handler clears it again.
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
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.mine.vo.MineProfileApi;
import com.ralsavex.hunter.bussiness.setting.ModifyNickActivity;
import com.ralsavex.hunter.bussiness.setting.model.GetNicknameUpdateTimeVo;
import com.ralsavex.hunter.login.session.InputValidator;
import com.ralsavex.hunter.login.vo.UpdateVo;
import com.ralsavex.hunter.login.vo.UserModifyVo;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * describe: 修改昵称
 */
@NBSInstrumented
@RouteParam
public class ModifyNickFragment extends CheckSupportBaseFragment implements View.OnClickListener {

    private View rootView;
    private ZZTextView saveButton;
    private ZZTextView messageView;
    private EditText nicknameInput;
    private View clearButton;
    private ZZTextView updateTimeView;

    /**
     * Baseline nickname, taken from the launch extra and replaced by the server's nickname once
     * loaded; validateAndSubmit rejects input equal to it.
     */
    @RouteParam(name = "user_nick_name")
    private String mNickname;
    /**
     * Latest edited nickname, kept trimmed by the TextWatcher, and the value submitNickname sends.
     */
    @RouteParam(name = "user_nick_name")
    private String mNewNickname;

    /**
     * 加载昵称修改时间信息
     */
    private void loadUpdateTime() {
        // Cleared again by showUpdateTimeInfo on success or by showLoadError on fail or error.
        setOnBusy(true);
        ZZGlobalConfig.getClientConfig().create(MineProfileApi.class).getNicknameUpdateTime().enqueue(new ZZCallback<GetNicknameUpdateTimeVo>() {
            // A null payload is swapped for an empty vo, so the screen still runs the full layout
            // and nickname reset instead of returning early.
            public void onUpdateTimeLoaded(@Nullable GetNicknameUpdateTimeVo vo) {
                if (null == vo) {
                    vo = new GetNicknameUpdateTimeVo();
                }
                showUpdateTimeInfo(vo);
            }

            @Override
            public void onError(@NonNull Throwable tr) {
                // No server message is available here, so the empty string makes showLoadError
                // fall back to the R.string.wd text.
                showLoadError("");
            }

            @Override
            public void onFail(int errCode, String message) {
                showLoadError(message);
            }

            @Override
            public void onSuccess(GetNicknameUpdateTimeVo data) {
                onUpdateTimeLoaded(data);
            }
        });
    }

    private void submitNickname() {
        setOnBusy(true);
        // Only the nickname is set on UpdateVo. Each other profile argument is whatever a fresh
        // UpdateVo returns from its getter.
        UpdateVo info = new UpdateVo();
        info.setNickname(mNewNickname);

        ZZGlobalConfig.getClientConfig().create(MineProfileApi.class).updateProfile(
                info.getMobile(),
                info.getUserbirth(),
                info.getUserdesc(),
                info.getGender(),
                info.getPortrait(),
                info.getPhash(),
                info.getResidence(),
                info.getNickname()
        ).enqueue(new ZZCallback<UserModifyVo>() {
            public void onUpdateResult(@Nullable UserModifyVo vo) {
                ModifyNickFragment.this.showUpdateResult(vo);
            }

            @Override
            public void onError(@NonNull Throwable tr) {
                showUpdateError("");
            }

            @Override
            public void onFail(int errCode, String message) {
                showUpdateError(message);
            }

            @Override
            public void onSuccess(UserModifyVo data) {
                onUpdateResult(data);
            }
        });
    }

    /**
     * 信息修改完成之后展示的信息
     *
     * @param vo {@link UserModifyVo}
     */
    private void showUpdateResult(@Nullable UserModifyVo vo) {
        // Shows the server's updateState text when present; otherwise a local R.string.ty message.
        // Both use the success style.
        if (null != vo && !TextUtils.isEmpty(vo.getUpdateState())) {
            ToastBuilder.make(vo.getUpdateState(),
                    CroutonStyle.SUCCESS).show();
        } else {
            ToastBuilder.make(UtilsRegistry.resourceProvider.getStringResource(R.string.ty),
                    CroutonStyle.SUCCESS).show();
        }
        setOnBusy(false);
    }

    /**
     * 信息修改失败的时候提示
     *
     * @param message 错误信息
     */
    private void showUpdateError(@Nullable String message) {
        if (TextUtils.isEmpty(message)) {
            ToastBuilder.make(UtilsRegistry.resourceProvider.getStringResource(R.string.wd),
                    CroutonStyle.ERROR).show();
        } else {
            ToastBuilder.make(message,
                    CroutonStyle.ERROR).show();
        }
        setOnBusy(false);
    }

    /**
     * 信息修改的数据展示
     *
     * @param vo {@link GetNicknameUpdateTimeVo}
     */
    public void showUpdateTimeInfo(GetNicknameUpdateTimeVo vo) {
        // Busy is cleared before the null check, so even a null vo leaves the screen usable.
        setOnBusy(false);
        if (null == vo) {
            return;
        }
        messageView.setText(vo.getUpdatemessage());
        // An empty updatetime means a change is allowed now. A non-empty one locks both the input
        // and save, greys them with R.color.r7 and shows that time.
        if (TextUtils.isEmpty(vo.getUpdatetime())) {
            nicknameInput.setEnabled(true);
            saveButton.setEnabled(true);
            updateTimeView.setVisibility(View.GONE);
        } else {
            nicknameInput.setEnabled(false);
            saveButton.setEnabled(false);
            saveButton.setTextColor(UtilsRegistry.resourceProvider.getColor(R.color.r7));
            updateTimeView.setVisibility(View.VISIBLE);
            updateTimeView.setText(vo.getUpdatetime());
            nicknameInput.setTextColor(UtilsRegistry.resourceProvider.getColor(R.color.r7));
        }
        // The server's nickname replaces the launched one only when it is non-empty.
        if (!TextUtils.isEmpty(vo.getNickname())) {
            mNickname = vo.getNickname();
        }
        // setText fires the TextWatcher, which writes a trimmed mNewNickname. The line below then
        // sets mNewNickname back to the baseline, so an unedited save is treated as unchanged.
        nicknameInput.setText(mNickname);
        // Puts the cursor at the end; skipped for empty text.
        if (nicknameInput.getText() != null && !TextUtils.isEmpty(nicknameInput.getText().toString())) {
            nicknameInput.setSelection(nicknameInput.getText().toString().length());
        }
        mNewNickname = mNickname;
        // Shown only when editing is allowed and there is text to clear.
        clearButton.setVisibility(nicknameInput.isEnabled() && !TextUtils.isEmpty(nicknameInput.getText().toString()) ? View.VISIBLE : View.GONE);
    }

    /**
     * 信息修改的数据加载失败的时候提示
     *
     * @param message 错误信息
     */
    public void showLoadError(@Nullable String message) {
        // Fail passes the server message; error passes an empty one, which shows R.string.wd
        // instead.
        if (TextUtils.isEmpty(message)) {
            ToastBuilder.make(UtilsRegistry.resourceProvider.getStringResource(R.string.wd),
                    CroutonStyle.ERROR).show();
        } else {
            ToastBuilder.make(message,
                    CroutonStyle.ERROR).show();
        }
        setOnBusy(false);
    }

    public static void launch(Activity activity, String userNickName) {
        Intent intent = new Intent(activity, ModifyNickActivity.class);
        intent.putExtra("user_nick_name", userNickName);
        activity.startActivity(intent);
    }

    private void initView() {
        rootView.findViewById(R.id.a7m).setOnClickListener(this);
        saveButton = rootView.findViewById(R.id.bls);
        saveButton.setOnClickListener(this);
        messageView = rootView.findViewById(R.id.boz);
        updateTimeView = rootView.findViewById(R.id.bow);
        clearButton = rootView.findViewById(R.id.sj);
        clearButton.setOnClickListener(this);
        nicknameInput = rootView.findViewById(R.id.si);
        // Runs for user typing and for every setText, including the clear button and truncation
        // below.
        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hidden while the input is locked, so a locked nickname can't be wiped.
                clearButton.setVisibility(nicknameInput.isEnabled() && !TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null == s) {
                    return;
                }
                // Trimming happens before the length check, so surrounding spaces don't count
                // toward the limit.
                mNewNickname = s.toString().trim();
                // For example, a 15-character entry shows the R.string.wo warning and is cut to
                // its first 13 characters. That setText re-enters this method with length 13,
                // which passes. Selection 13 then fits the new text exactly.
                if (mNewNickname.length() > 13) {
                    ToastBuilder.make(UtilsRegistry.resourceProvider.getStringResource(R.string.wo),
                            CroutonStyle.WARNING).show();
                    nicknameInput.setText(mNewNickname.substring(0,13));
                    nicknameInput.setSelection(13); //光标移动到末尾
                    // Read back from the field after the nested callback has already stored the
                    // trimmed 13-character value.
                    mNewNickname = nicknameInput.getText().toString();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.js, container, false);
        initView();
        // Called after initView because the response handlers write to the views found there.
        loadUpdateTime();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        switch (v.getId()) {
            case R.id.a7m:
                if (null != getActivity()) {
                    getActivity().finish();
                }
                break;
            case R.id.bls:
                validateAndSubmit();
                break;
            case R.id.sj:
                // The watcher turns this into an empty mNewNickname, which validateAndSubmit then
                // rejects.
                nicknameInput.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order, each showing its own warning and stopping at the first failure:
     * empty (R.string.wm), same as the baseline (R.string.wn), longer than 13 (R.string.wo),
     * rejected by InputValidator.isValidUsername (R.string.da).
     */
    private void validateAndSubmit() {
        if (TextUtils.isEmpty(mNewNickname)) {
            ToastBuilder.make(UtilsRegistry.resourceProvider.getStringResource(R.string.wm),
                    CroutonStyle.WARNING).show();
            return;
        }
        if (!TextUtils.isEmpty(mNewNickname) && mNewNickname.equals(mNickname)) {
            ToastBuilder.make(UtilsRegistry.resourceProvider.getStringResource(R.string.wn),
                    CroutonStyle.WARNING).show();
            return;
        }
        if (!TextUtils.isEmpty(mNewNickname) && mNewNickname.length() > 13) {
            ToastBuilder.make(UtilsRegistry.resourceProvider.getStringResource(R.string.wo),
                    CroutonStyle.WARNING).show();
            return;
        }
        if (!InputValidator.isValidUsername(mNewNickname)) {
            ToastBuilder.make(UtilsRegistry.resourceProvider.getStringResource(R.string.da),
                    CroutonStyle.WARNING).show();
            return;
        }

        // Reached only when every check passes; the result arrives through showUpdateResult or
        // showUpdateError.
        submitNickname();
    }
}
