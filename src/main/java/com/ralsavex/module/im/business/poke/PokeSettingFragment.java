/*
 * Settings screen where the user picks a reason, a time and a delivery type (system message or
 * system phone) and then sends. The router opens it through jump. On creation it builds a
 * presenter over itself. Each click goes to the presenter, and the presenter pushes results back
 * through the view setters and updateSendViewStatus. Both icons must be built before the views
 * that show them are bound, and the views must be bound before presenter.onCreate runs.
 */
package com.ralsavex.module.im.business.poke;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.module.im.business.poke.view.PokeRemindView;
import com.ralsavex.module.im.business.poke.setting.PokeSettingPresenter;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;
import app.router.RouteJumper;
import app.res.color.ClientLogUtil;

/**
 * 催醒设置页面
 *
 */
@Route(action = "jump", pageType = "pokeSetting", tradeLine = "core")
public class PokeSettingFragment extends BaseFragment implements View.OnClickListener, RouteJumper, PokeRemindView {

    private TextView tvSendee;
    private TextView tvRemindReason;
    private TextView tvRemindTime;
    private ZZButton btnSend;
    private ZZTextView tvSystemPhone;
    private ZZTextView tvSystemMsg;
    /**
     * Two-state icons built in initResource. Their selected state follows the text view's selected
     * flag.
     */
    private StateListDrawable drawablePhone;
    private StateListDrawable drawableMsg;

    /**
     * Created once in onCreate, so it exists before onCreateView uses it.
     */
    private PokeSettingPresenter presenter;

    private void initResource() {
        Drawable selectedPhoneDrawable = ServiceLocator.getResUtil().getDrawable(R.drawable.icon_selected_system_phone);
        Drawable unSelectedPhoneDrawable = ServiceLocator.getResUtil().getDrawable(R.drawable.icon_not_selected_system_phone);
        drawablePhone = new StateListDrawable();
        // The selected entry is added first because a StateListDrawable uses the first matching
        // state set. The empty set added next matches any state, so it must stay last as the
        // fallback.
        drawablePhone.addState(new int[]{android.R.attr.state_selected}, selectedPhoneDrawable);
        drawablePhone.addState(new int[0], unSelectedPhoneDrawable);
        // Bounds are set by hand because setCompoundDrawables (unlike the intrinsic-bounds
        // variant) draws at the drawable's current bounds.
        drawablePhone.setBounds(0, 0, selectedPhoneDrawable.getMinimumWidth(), selectedPhoneDrawable.getMinimumHeight());

        Drawable selectedMsgDrawable = ServiceLocator.getResUtil().getDrawable(R.drawable.icon_selected_system_msg);
        Drawable unSelectedMsgDrawable = ServiceLocator.getResUtil().getDrawable(R.drawable.icon_not_selected_msg);
        drawableMsg = new StateListDrawable();
        drawableMsg.addState(new int[]{android.R.attr.state_selected}, selectedMsgDrawable);
        drawableMsg.addState(new int[0], unSelectedMsgDrawable);
        drawableMsg.setBounds(0, 0, unSelectedMsgDrawable.getMinimumWidth(), unSelectedMsgDrawable.getMinimumHeight());
    }

    private void initView(View rootView) {
        tvSendee = (TextView) rootView.findViewById(R.id.sendee);
        rootView.findViewById(R.id.layout_remind_reason).setOnClickListener(this);
        tvRemindReason = (TextView) rootView.findViewById(R.id.tv_remind_reason);
        rootView.findViewById(R.id.layout_remind_time).setOnClickListener(this);
        tvRemindTime = (TextView) rootView.findViewById(R.id.tv_remind_time);
        tvSystemPhone = (ZZTextView) rootView.findViewById(R.id.system_phone);
        // Assumes initResource has already run; otherwise drawablePhone is still null and no icon
        // is attached.
        tvSystemPhone.setCompoundDrawables(drawablePhone, null, null, null);
        tvSystemPhone.setOnClickListener(this);
        tvSystemMsg = (ZZTextView) rootView.findViewById(R.id.system_message);
        tvSystemMsg.setCompoundDrawables(drawableMsg, null, null, null);
        tvSystemMsg.setOnClickListener(this);
        btnSend = (ZZButton) rootView.findViewById(R.id.send);
        btnSend.setOnClickListener(this);
    }

    /**
     * Builds the intent that hosts this fragment inside JumpingEntrancePublicActivity. It passes
     * false to setIgnoreLogin and uses the page title string as the label.
     */
    @Override
    public Intent jump(Context context, RouteBus routeBus) {
        JumpingEntrancePublicActivity.IntentBuilder builder = new JumpingEntrancePublicActivity.IntentBuilder();
        return builder.setTarget(context, PokeSettingFragment.class)
                .setIgnoreLogin(false)
                .setLabel(ServiceLocator.getResUtil().getString(R.string.poke_page_title))
                .getIntent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PokeSettingPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View initializedView =  inflater.inflate(R.layout.fragment_poke_setting, container, false);
        initResource();
        // Views are bound before presenter.onCreate, so any setter the presenter calls there finds
        // non-null fields.
        initView(initializedView);
        presenter.onCreate(getArguments());

        ClientLogUtil.logEvent("pokeSetting", "showPokeSettingPage");
        return initializedView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_remind_reason) {
            presenter.clickReason();
        } else if(v.getId() == R.id.layout_remind_time) {
            presenter.clickRemindTime();
        } else if(v.getId() == R.id.system_message) {
            // The message option passes true and the phone option passes false. updateRemindType
            // on the view uses the same meaning.
            presenter.updateRemindType(true);
        } else if(v.getId() == R.id.system_phone) {
            presenter.updateRemindType(false);
        } else if (v.getId() == R.id.send) {
            presenter.clickConfirmSend();
        }
    }

    @Override
    public void setSendeeNameToView(String name) {
        tvSendee.setText(name);
    }

    @Override
    public FragmentActivity getPokeAttachActivity() {
        return mActivity;
    }

    @Override
    public void setRemindReasonToView(String reason) {
        tvRemindReason.setText(reason);
    }

    @Override
    public void setRemindTimeToView(String remindTime) {
        tvRemindTime.setText(remindTime);
    }

    @Override
    public void updateRemindType(boolean isSystemMessage) {
        // The two options are kept mutually exclusive: exactly one is selected after each call,
        // which also switches each icon's state.
        tvSystemMsg.setSelected(isSystemMessage);
        tvSystemPhone.setSelected(!isSystemMessage);
    }



    @Override
    public void updateSendViewStatus() {
        // TextUtils.isEmpty counts both null and "" as empty. For example, if a reason and a time
        // are set but the type is still null, the button stays disabled.
        boolean isEnable = !TextUtils.isEmpty(presenter.getMessageId()) &&
                !TextUtils.isEmpty(presenter.getNotifyTime()) &&
                !TextUtils.isEmpty(presenter.getNotifyType());
        btnSend.setEnabled(isEnable);
    }

    @Override
    public PokeSettingFragment getPokeFragment() {
        return this;
    }

    @Override
    public void setRemindReasonToView(String content, Drawable indicateDrawable) {
        tvRemindReason.setText(content);
        // The drawable goes on the end side, and null clears it. Because this is
        // setCompoundDrawables, the caller must give the drawable bounds first or it is not drawn.
        tvRemindReason.setCompoundDrawables(null, null, indicateDrawable, null);
    }
}
