/*
 * Shows a banner asking the user to turn on notifications, and hides it whenever the system
 * reports that notifications are already enabled. initView wires both clicks and sets the first
 * visibility. setData fills the text and button label from the module's tip and then checks
 * visibility again. Tapping close hides the banner for the life of this view instance through the
 * dismissed flag and posts an AttenationNotifyEvent on the event bus. Tapping the action button
 * opens the system notification settings.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.attenation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.attenation.AttenationNotifyEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeAttenationVo;
import com.ralsavex.hunter.common.util.AppUtils;

import lib.base.util.core.common.CollectionUtils;

/**
 * 通知消息开启提示
 */
@NBSInstrumented
public class HomeAttenationOpenNotifactionTipView extends RelativeLayout implements View.OnClickListener {
    /**
     * Robust patch hook: each method first asks PatchProxy whether a patch takes the call, and if
     * so returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView closeIcon;
    private TextView contentText;
    private TextView actionButton;

    /**
     * Holds the last module passed to setData. It is not updated while the banner is dismissed.
     */
    private HomeAttenationVo moduleVo;

    public HomeAttenationOpenNotifactionTipView(Context context) {
        this(context, null);
    }

    public HomeAttenationOpenNotifactionTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAttenationOpenNotifactionTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Because visibility is set here, the banner is already hidden or shown correctly before any
     * data arrives.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6757, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.kq, this);
        closeIcon = (ImageView) this.findViewById(R.id.yi);
        closeIcon.setOnClickListener(this);
        contentText = (TextView) this.findViewById(R.id.b58);
        actionButton = (TextView) this.findViewById(R.id.b13);
        actionButton.setOnClickListener(this);
        updateVisibility();
    }


    /**
     * Once true, it stays true for this instance. Only the close icon sets it, and setData checks
     * it before anything else.
     */
    private boolean dismissed;


    /**
     * Reads the current system setting on every call: visible when notifications are off, gone
     * when they are on. It does not look at dismissed, so callers must check that flag first.
     */
    private void updateVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6762, new Class[0], void.class).isSupported) {
            return;
        }
        if (AppUtils.isNotificationEnabled()) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6758, new Class[0], void.class).isSupported) {
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6759, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Every exit path calls onClickEventExit, so each instrumentation enter call is paired with
     * one exit call, including the patched early return.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6761, new Class[]{View.class},
                void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.yi:
                // The flag is set before hiding so that any later setData keeps the banner gone,
                // even after the data is refreshed.
                dismissed = true;
                this.setVisibility(GONE);
                EventBusHelper.post(new AttenationNotifyEvent());
                break;
            case R.id.b13:
                // Visibility is not changed here. If the user enables notifications in settings,
                // the banner hides on the next setData call, which runs updateVisibility.
                AppUtils.openNotificationSettings(CollectionUtils.appUtil.getContext());
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }



    public void setData(HomeAttenationVo moduleVo) {
        if (PatchProxy.proxy(new Object[]{moduleVo}, this, changeQuickRedirect, false, 6760,
                new Class[]{HomeAttenationVo.class}, void.class).isSupported) {
            return;
        }
        // The dismissed check comes first so that new data cannot bring back a banner the user
        // closed.
        if (dismissed) {
            this.setVisibility(GONE);
            return;
        }
        this.moduleVo = moduleVo;
        if (this.moduleVo == null) {
            this.setVisibility(GONE);
            return;
        }
        HomeAttenationVo.OpenNotificationTip openNotificationTip = moduleVo.getOpenNotificationTip();
        // A module without a tip returns without touching visibility, so the banner keeps the
        // state set at init or by the previous call.
        if (openNotificationTip == null) {
            return;
        }
        String content = openNotificationTip.getContent();
        String btnDes = openNotificationTip.getButtonDes();
        actionButton.setText(btnDes);
        this.contentText.setText(content);
        // Runs after the texts are set, so a banner that becomes visible already shows the current
        // content.
        updateVisibility();
    }
}
