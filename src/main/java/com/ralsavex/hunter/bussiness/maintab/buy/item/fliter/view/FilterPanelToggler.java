/*
 * Animates a filter panel in and out by handing a height-tag view and an overlay view to
 * AnimationUtils2, while keeping the content view's visibility and a shared animating flag in step
 * with the animation callbacks. Showing makes the panel visible first, stores the parent's
 * measured height on the tag view, then starts the animation. Hiding starts the animation and
 * makes the panel gone only when it ends. While the flag is set, new show or hide requests are
 * dropped, and the optional ToggleListener hears onShow as soon as showing starts but onHide only
 * after hiding finishes.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.hunter.bussiness.maintab.buy.phonestate.filter.AnimationUtils2;
import com.ralsavex.hunter.support.listener.AnimationEndListener;

/**
 * 筛选面板展开/隐藏的组件类
 */
public class FilterPanelToggler {
    /**
     * 面板
     */
    @NonNull
    private final View contentView;
    /**
     * 面板高度标记View
     */
    @NonNull
    private final View heightTagView;
    /**
     * 背景遮罩
     */
    @NonNull
    private final View overlayView;

    /**
     * 切换的时候可能连续进行，设置一个执行中的状态，标记是否正在进行动画，若正在进行由其作为判断，是否执行当前动画
     */
    private boolean animating = false;

    /**
     * 切换时候的回调
     */
    @Nullable
    private final ToggleListener toggleListener;

    public FilterPanelToggler(@NonNull View contentView, @NonNull View heightTagView, @NonNull View overlayView, @Nullable ToggleListener toggleListener) {
        this.contentView = contentView;
        this.heightTagView = heightTagView;
        this.overlayView = overlayView;
        this.toggleListener = toggleListener;
    }

    /**
     * 隐藏筛选面板
     */
    public void hide() {
        hideWithListener(null);
    }

    /**
     * 隐藏筛选面板，同时监听动画
     */
    public void hideWithListener(@Nullable Animator.AnimatorListener animatorListener) {
        // The flag is only set once the animation actually starts, so it blocks requests made
        // while a show or hide is running.
        if (animating) {
            return;
        }

        AnimationUtils2.hideViews(heightTagView, overlayView, new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Order on end: clear the flag first so the callbacks can start a new toggle, then
                // notify the caller's listener, then ToggleListener.onHide, and make the panel
                // gone last.
                animating = false;
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animation);
                }

                if (toggleListener != null) {
                    toggleListener.onHide();
                }
                contentView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                if (animatorListener != null) {
                    animatorListener.onAnimationStart(animation);
                }
            }
        });
    }

    public boolean isAnimating() {
        return this.animating;
    }

    /**
     * 展示筛选面板
     */
    public void show() {
        showWithAction(null);
    }

    /**
     * 展示筛选面板，在展示前操作
     */
    public void showWithAction(@Nullable Runnable beforeShowAction) {
        if (animating) {
            return;
        }

        // The panel is made visible before beforeShowAction runs, so that action works on a panel
        // already in place.
        contentView.setVisibility(View.VISIBLE);
        if(beforeShowAction != null){
            beforeShowAction.run();
        }
        // The parent's last measured height is stored as the tag of the height tag view before
        // showViews is called; with no parent the tag keeps whatever it held before.
        View parent = (View) contentView.getParent();
        if (parent != null) {
            heightTagView.setTag(parent.getMeasuredHeight());
        }

        AnimationUtils2.showViews(heightTagView, overlayView, new AnimationEndListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });

        // onShow fires right after the animation is started, not when it ends, unlike onHide.
        ToggleListener toggleListener = this.toggleListener;
        if (toggleListener != null) {
            toggleListener.onShow();
        }
    }

    /**
     * 展示、隐藏回调
     */
    public interface ToggleListener {
        /**
         * 展示回调
         */
        void onShow();

        /**
         * 隐藏回调
         */
        void onHide();
    }
}
