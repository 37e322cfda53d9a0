/*
 * Runs a pull-to-refresh header whose Lottie animation follows the pull, then loops while
 * refreshing. createHeaderView inflates the layout once and caches its views. On each move,
 * onUIPositionChange either sets the tip text or scrubs the animation through
 * updateLottieProgress. animState carries the phase between callbacks: 1 while pulling, 2 once the
 * pull passes the refresh offset, 3 after onUIRefreshBegin starts the loop, and back to 1 on
 * onUIReset or detach.
 */
package com.ralsavex.uilib.ptrlayout.header;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.module.coreutils.interf.ResourceProvider;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.view.pulltorefresh.PtrFrameLayout;
import com.ralsavex.hunter.support.view.pulltorefresh.handler.PtrUIHandler;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import app.lib.util.AppHolder;

import java.util.Objects;

/**
 * <p>描述：使用 Lottie 动画实现的头部刷新</p>
 */
public class LottieRefreshHeader implements PtrUIHandler, View.OnAttachStateChangeListener, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * Patch hook passed to each PatchProxy.proxy call; when a call reports isSupported, the method
     * returns at once with the proxy's result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否展示提示文本
     */
    private boolean showTip = false;
    /**
     * 当前 lottie 动画状态
     */
    private int animState = 1;
    /**
     * 正在刷新
     */
    private boolean refreshing = false;
    private boolean hidden = false;
    /**
     * These stay null until createHeaderView runs; callbacks check lottieView or tipView first, so
     * calls before that do nothing.
     */
    private LottieAnimationView lottieView;
    private SimpleDraweeView bgImageView;
    private View headerView;
    private View bgView;
    private TextView tipView;

    private String notRefreshLineText;
    private String refreshLineText;
    private String refreshingText;
    private String emptyText;
    /**
     * Back to phase 1: cancels any loop, zeroes progress, stops repeating and limits playback to
     * startFrame..loopStart; the casts truncate, so a loopStart of 30.7 becomes frame 30.
     */
    private void resetAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        animState = 1;
        if(lottieView !=null){
            lottieView.cancelAnimation();
            lottieView.setProgress(0);
            lottieView.setRepeatCount(0);
            lottieView.setMinAndMaxFrame((int) LottieHeaderConfig.startFrame, (int) LottieHeaderConfig.loopStart);
        }
    }

    /**
     * Scrubs the animation only in phase 1, and returns true only when the refresh offset is 0,
     * telling the caller to reset instead. Below the status bar height progress is 0; above it,
     * the pull is scaled over the remaining span, e.g. status bar 60, offset 260, posY 160 gives
     * 100/200 × 0.5 = 0.25 with default config.
     */
    private boolean updateLottieProgress(PtrIndicator status) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 38895, new Class[]{PtrIndicator.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (status == null || lottieView == null) {
            return false;
        }
        if (status.getOffsetToRefresh() == 0) {
            return true;
        }
        if (animState == 1 && status.getCurrentPosY() <= status.getOffsetToRefresh()) {//下拉中...
            if (status.getCurrentPosY() < AppHolder.app.getStatusBarHeight()) {
                lottieView.setProgress(0);
            } else {
                lottieView.setProgress(LottieHeaderConfig.getPullRatio()
                        * ((status.getCurrentPosY() - AppHolder.app.getStatusBarHeight()) * 1f / (status.getOffsetToRefresh() - AppHolder.app.getStatusBarHeight())));
            }
        }
        // Crossing the offset freezes the frame and enters phase 2, which onUIRefreshBegin needs
        // before it loops; both branches need phase 1, so later moves leave progress alone.
        if (animState == 1 && status.getCurrentPosY() > status.getOffsetToRefresh()) {//draging
            animState = 2;
            lottieView.pauseAnimation();
        }
        return false;
    }

    /**
     * Phase 3 stops updateLottieProgress from scrubbing; the loop spans loopStart..loopEnd, 30..60
     * by default, until resetAnimation cancels it.
     */
    private void startLoopAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (lottieView == null) {
            return;
        }
        animState = 3;//循环阶段
        lottieView.setRepeatCount(-1);//重复次数为-1，即无限循环
        //限制循环区间
        lottieView.setMinAndMaxFrame((int) LottieHeaderConfig.loopStart, (int) LottieHeaderConfig.loopEnd);
        lottieView.playAnimation();
    }

    /**
     * Reads the three tip texts once from AppHolder.AppContextHolder, so that holder must be set
     * before a header is built; emptyText blanks the tip.
     */
    public LottieRefreshHeader(){
        final ResourceProvider ar = AppHolder.AppContextHolder;
        notRefreshLineText = ar.getString(R.string.has_not_pt_refresh_line);
        refreshLineText = ar.getString(R.string.has_pt_refresh_line);
        refreshingText =  ar.getString(R.string.has_pt_refreshing);
        emptyText = "";
    }


    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 38892, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // While this is true, onUIPositionChange leaves the tip text alone. Only onUIReset clears it.
        refreshing =true;
        if (tipView != null && showTip) {
            tipView.setText(frame.isTipHidden()?emptyText:refreshingText);
        }
        if (lottieView != null) {
            // Posted to the view's queue, so animState is read when the runnable runs; a refresh
            // that begins without the pull reaching phase 2 leaves the animation as it is.
            lottieView.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38903, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    if (animState == 2) {
                        startLoopAnimation();//符合条件播放
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    /**
     * Rewinds before clearing refreshing, so the next pull starts in phase 1 and tip updates
     * resume.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 38891, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        resetAnimation();
        refreshing = false;
    }

    /**
     * With showTip set it only picks tip text; otherwise it only drives the animation.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (PatchProxy.proxy(new Object[]{frame, new Byte(isUnderTouch ? (byte) 1 : 0), new Byte(status), ptrIndicator}, this, changeQuickRedirect, false, 38893, new Class[]{PtrFrameLayout.class, Boolean.TYPE, Byte.TYPE, PtrIndicator.class}, Void.TYPE).isSupported) {
            return;
        }
        if(showTip) {
            if (tipView == null || ptrIndicator == null) {
                return;
            }
            // Order matters: a measured header back at its start position blanks the tip even
            // mid-refresh; otherwise a running refresh keeps its text, and only then does the
            // refresh offset choose between the two pull prompts.
            if (ptrIndicator.getHeaderHeight() > 0 && ptrIndicator.isInStartPosition()) {
                tipView.setText(emptyText);
            } else if (refreshing){
                return;
            }else if (ptrIndicator.isOverOffsetToRefresh()) {
                tipView.setText(refreshLineText);
            } else {
                tipView.setText(notRefreshLineText);
            }
        }else {
            if(lottieView == null){
                return;
            }
            // Made visible on every move; an offset of 0 rewinds the animation instead of
            // scrubbing it.
            lottieView.setVisibility(View.VISIBLE);
            if(updateLottieProgress(ptrIndicator)){
                resetAnimation();
            }
        }
    }

    /**
     * Later calls return the cached view whatever parent is passed; a null parent throws
     * NullPointerException with the given message.
     */
    public View createHeaderView(ViewGroup parentView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parentView}, this, changeQuickRedirect, false, 38890, new Class[]{ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Objects.requireNonNull(parentView,"LottieAnimationHeader's parentView not be null");
        if(headerView!=null){
            return headerView;
        }
        // Inflating against the parent without attaching gives the root layout params, which are
        // then resized: the header to screen height, the extra image to screen width by that
        // height.
        headerView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.view_ptr_lottie_header, parentView, false);
        lottieView = headerView.findViewById(R.id.lav_ptr_lottie_animation_view);
        //监听视图关联
        headerView.addOnAttachStateChangeListener(this);
        headerView.getLayoutParams().height = AppHolder.Dimens.getHeightPixels();
        // Registered only once lottieView is set, so onAnimationRepeat can use it without a null
        // check.
        lottieView.addAnimatorListener(this);
        bgView = headerView.findViewById(R.id.sdv_ptr_lottie_header_bg);
        bgView.setBackgroundResource(R.drawable.refresh_header_repeat_bg);
        bgImageView = headerView.findViewById(R.id.ptr_header_extra_img);
        bgImageView.getLayoutParams().width = AppHolder.Dimens.getWidthPixels();
        bgImageView.getLayoutParams().height = headerView.getLayoutParams().height;
        tipView = headerView.findViewById(R.id.tv_ptr_tip_view);
        return headerView;
    }

    /**
     * 附加到窗口
     */
    @Override
    public void onViewAttachedToWindow(View v) {

    }

    /**
     * 从window中脱离
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38896, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels any running loop and returns to phase 1, so a reattached header starts from
        // startFrame.
        resetAnimation();
    }

    @Override
    public void onUIPositionReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshFinish(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 38897, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each repeat moves the loop's lower bound from loopStart to minFrame; with minFrame's
        // default of 0, repeats after the first span frames 0..loopEnd.
        lottieView.setMinFrame((int) LottieHeaderConfig.minFrame);
    }
}
