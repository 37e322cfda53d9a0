package com.ralsavex.shortvideo.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.redpackage64.api.RespGetActivityInfo;
import com.ralsavex.shortvideo.utils.FlipAnimation;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;

@NBSInstrumented
public class SVLuckyRedPacketView extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single instance is kept so that stop can cancel the running flip and start can tell
     * whether one is already running.
     */
    private FlipAnimation rotateAnimation;

    public interface OpenRedPacketListener {
        void onOpenRedPacket();
    }
    private OpenRedPacketListener listener;
    private ZZImageView openRedPacketIcon;
    private ZZTextView activityNameView;
    private ZZTextView tipView;
    private ZZTextView getRedPacketButton;


    public SVLuckyRedPacketView(@NonNull Context context) {
        this(context, null);
    }

    public SVLuckyRedPacketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVLuckyRedPacketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(getContext(), R.layout.layout_sv_lucky_red_packet, this);
        openRedPacketIcon = findViewById(R.id.open_red_packet);
        activityNameView = findViewById(R.id.activity_name);
        tipView = findViewById(R.id.tip);
        getRedPacketButton = findViewById(R.id.get_red_packet);
        getRedPacketButton.setOnClickListener(this);
    }

    public void stopAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rotateAnimation != null && !rotateAnimation.hasEnded()) {
            rotateAnimation.cancel();
        }
    }

    public void startAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A repeated start call while a flip is still running is ignored, so animations never
        // stack.
        if (rotateAnimation != null && !rotateAnimation.hasEnded()) {
            return;
        }
        rotateAnimation = new FlipAnimation();
        // The flip repeats forever and never ends on its own. Only stopAnimation or a later
        // replacement ends it.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        openRedPacketIcon.startAnimation(rotateAnimation);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36154, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        //autotrack AOP定点更新
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // Only the get-red-packet button notifies the listener.
        if (view.getId() == R.id.get_red_packet) {
            if (listener != null) {
                listener.onOpenRedPacket();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setData(RespGetActivityInfo.ActivityInfo0 activityInfo) {
        if (PatchProxy.proxy(new Object[]{activityInfo}, this, changeQuickRedirect, false, 36158, new Class[]{RespGetActivityInfo.ActivityInfo0.class}, Void.TYPE).isSupported) {
            return;
        }
        activityNameView.setText("微信现金红包");
        tipView.setText("恭喜你被砸中");
        getRedPacketButton.setText("立即提现");
    }

    public void setOpenBtnEnable(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36155, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The enable state is applied only while this view is visible. A call made while hidden is
        // dropped, and the button keeps its earlier state.
        if (getVisibility() == VISIBLE) {
            getRedPacketButton.setEnabled(isEnable);
        }
    }

    public void setOpenLuckyRedPacketListener(OpenRedPacketListener listener) {
        this.listener = listener;
    }

}
