/*
 * Draws a step progress bar from an inflated layout: a bar view whose width is animated, and a
 * label reading "current/max". setMaxStep must run first with a non-zero count, because it derives
 * the per-step width from the screen width. setCurrentIndex updates the label and, for a new step
 * within range, starts a 200 ms animation from displayedStep toward currentStep. When that
 * animation ends, its listener records the new step as displayed.
 */
package com.ralsavex.hunter.bussiness.bpartner.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;

import app.util2.UtilsRegistry;

public class BpRoundConfigProgressBar extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout progressView;
    private TextView stepText;
    /**
     * Set by setMaxStep; it is the label's denominator and the highest index setCurrentIndex will
     * animate to.
     */
    private int maxStep;
    /**
     * 进度条标记的当前步数
     */
    private int displayedStep = 0;
    /**
     * 当前实际步数
     */
    private int currentStep = 0;
    /**
     * Pixels per step, screenWidth / maxStep with integer division; e.g. 1080 / 4 gives 270.
     */
    private int stepWidth = 0;
    /**
     * Read once at construction, so the bar scales to the screen width, not to this view's own
     * width.
     */
    int screenWidth = UtilsRegistry.screen.getScreenWidth();
    /**
     * Floor for the bar width, so it stays visible even at step 0.
     */
    private int minWidth = UtilsRegistry.density.dp2px(50.0F);

    public BpRoundConfigProgressBar(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4225, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.xe, this);
        progressView = view.findViewById(R.id.az1);
        stepText = view.findViewById(R.id.bsg);
        // Stays transparent until the first setCurrentIndex call assigns the drawable.
        progressView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 播放动画
     */
    private void animateProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4228, new Class[0], Void.TYPE).isSupported)
            return;
        // Fixed for this animation; it is negative when moving back to an earlier step.
        final int stepOffset = currentStep - displayedStep;
        final RelativeLayout.LayoutParams params = (LayoutParams) progressView.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4229, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported)
                    return;
                float fraction = (float) animation.getAnimatedValue();
                // Example: stepWidth 270, displayedStep 1, stepOffset 2, fraction 0.5 gives 270 +
                // 270 = 540 px; at fraction 1 the width reaches currentStep × stepWidth.
                params.width = (int) (displayedStep * stepWidth + stepWidth * stepOffset * fraction);
                // At step 0 the computed width is 0, so it is raised to minWidth.
                if (params.width < minWidth) params.width = minWidth;
                progressView.setLayoutParams(params);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4230, new Class[]{Animator.class}, Void.TYPE).isSupported)
                    return;
                // Updated only when the animation ends, so the next animation starts from the
                // width reached here.
                displayedStep = currentStep;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.start();
    }

    /**
     * 当前展示当前的索引
     */
    public void setCurrentIndex(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 4226, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // The label and background are refreshed on every call, even when the bar will not move.
        stepText.setText(index + "/" + maxStep);
        progressView.setBackground(UtilsRegistry.resources.getDrawable(R.drawable.g8));
        // An index equal to the current step, or beyond maxStep, changes only the label and not
        // the bar.
        if (currentStep == index) return;
        if (index > maxStep) return;
        currentStep = index;
        animateProgress();
    }

    /**
     * 更新长度
     */
    public void setMaxStep(int maxStep) {
        if (PatchProxy.proxy(new Object[]{maxStep}, this, changeQuickRedirect, false, 4227, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        this.maxStep = maxStep;
        // Zero is rejected because the next line divides by it.
        if (maxStep == 0) throw new IllegalArgumentException("please set max step .....");
        stepWidth = screenWidth / maxStep;
    }

    public BpRoundConfigProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BpRoundConfigProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
