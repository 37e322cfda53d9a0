package com.ralsavex.shortvideo.view.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.redpackage64.api.RespGetRedPackage;
import com.ralsavex.shortvideo.utils.ShortVideoFormatUtils;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

import app.common.util.ServiceLocator;

@NBSInstrumented
public class SVLuckyRedPacketResultView extends ConstraintLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ZZTextView topTip;
    private ZZLinearLayout resultContainer;
    private ZZTextView resultTip;
    private ZZTextView activityTip;
    private ZZTextView redPacketButton;
    private ZZTextView bottomText;
    private ControllerListener2 controllerListener;
    private ObjectAnimator slideAnimator;
    /**
     * 领取结果的code
     */
    private int resultCode;

    public interface ControllerListener2 {
        /**
         * 红包按钮点击
         */
        void onRedPacketClick();
    }

    public SVLuckyRedPacketResultView(@NonNull Context context) {
        this(context, null);
    }

    public SVLuckyRedPacketResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVLuckyRedPacketResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(getContext(), R.layout.layout_lucky_red_packet_result, this);
        topTip = findViewById(R.id.top_tip);
        resultContainer = findViewById(R.id.result_container);
        resultTip = findViewById(R.id.result_tip);
        activityTip = findViewById(R.id.activity_tip);
        redPacketButton = findViewById(R.id.btn_red_packet);
        redPacketButton.setOnClickListener(this);
        // Stays disabled until the slide animation ends, so the button cannot be tapped before the
        // result is in place.
        redPacketButton.setEnabled(false);
        bottomText = findViewById(R.id.bottom_text);
    }

    /**
     * 显示领取后的结果
     */
    public void showResult(RespGetRedPackage packageDetail, String reason, int resultCode) {
        if (PatchProxy.proxy(new Object[]{packageDetail, reason, new Integer(resultCode)}, this, changeQuickRedirect, false, 36148, new Class[]{RespGetRedPackage.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.resultCode = resultCode;
        // A null detail is replaced by a blank response whose tip carries the reason, so both
        // branches have an object to read.
        if (packageDetail == null) {
            packageDetail = new RespGetRedPackage();
            packageDetail.tip = reason;
        }
        if (packageDetail.isSuccess()) {
            topTip.setText("恭喜您获得现金红包");
            // Only the success branch sets this text. On failure, bottomText is cleared.
            bottomText.setText("24小时内打入您的【微信账户】中");
            resultTip.setText(ShortVideoFormatUtils.buildPriceSpannable(packageDetail.money, 21, 52));
        } else {
            topTip.setText("很遗憾，领取失败");
            bottomText.setText("");
            resultTip.setText(packageDetail.tip);
        }
        activityTip.setText("浏览短视频可以\n获得更多现金");
        redPacketButton.setText("我知道了");
        // Each call restarts the slide from its starting position and enables the button only when
        // the slide ends.
        startSlideAnimation();
    }

    public void startSlideAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The container rises by 100dp. At a density of 3 that is 300px, so the animation runs
        // from 0 to -300 over 700ms.
        int height = ServiceLocator.dimension().dp2px(100.0F);
        if (slideAnimator != null) {
            slideAnimator.removeAllListeners();
            slideAnimator.cancel();
        }
        redPacketButton.setEnabled(false);
        //平移动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(resultContainer, "translationY", 0f, -height);
        animator.setDuration(700);
        animator.addListener(new AnimatorListenerAdapter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 36152, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (redPacketButton != null) {
                    // From this point the user can tap the button to close the result.
                    redPacketButton.setEnabled(true);
                }
            }
        });
        slideAnimator = animator;
        animator.start();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36151, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        //autotrack AOP定点更新
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // Only the red packet button reaches the controller listener.
        if (view.getId() == R.id.btn_red_packet) {
            if (controllerListener != null) {
                controllerListener.onRedPacketClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (resultContainer != null && resultContainer.getAnimation() != null) {
            resultContainer.getAnimation().setAnimationListener(null);
            resultContainer.getAnimation().cancel();
        }
        if (slideAnimator != null) {
            slideAnimator.removeAllListeners();
            slideAnimator.cancel();
        }
    }

    public void setLuckyResultControllerListener(ControllerListener2 controllerListener) {
        this.controllerListener = controllerListener;
    }
}
