package com.ralsavex.shortvideo.view.thumbup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralsavex.hunter.R;

/**
 * Like ("want") button of the short video detail page: a heart icon that bounces and throws a ring
 * of dots when it turns liked.
 */
public class ThumbUpView extends FrameLayout {
    private final ImageView iconView;
    private final CircleView circleView;
    private boolean liked;
    private AnimatorSet animatorSet;

    public ThumbUpView(Context context) {
        this(context, null);
    }

    public ThumbUpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circleView = new CircleView(context);
        addView(circleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updateIcon();
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Shows the liked state; the animation plays only when animate is set and the view turns liked.
     */
    public void setLiked(boolean liked, boolean animate) {
        boolean turnsLiked = liked && !this.liked;
        this.liked = liked;
        updateIcon();
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        iconView.setScaleX(1f);
        iconView.setScaleY(1f);
        circleView.setVisibility(View.INVISIBLE);
        if (animate && turnsLiked) {
            playLikeAnimation();
        }
    }

    public void setLikeStatus(boolean liked, boolean animate) {
        setLiked(liked, animate);
    }

    public void setLikeState(boolean liked, boolean animate) {
        setLiked(liked, animate);
    }

    private void updateIcon() {
        iconView.setImageResource(liked ? R.drawable.sv_icon_list_want : R.drawable.sv_icon_list_not_want);
    }

    private void playLikeAnimation() {
        circleView.setVisibility(View.VISIBLE);
        circleView.setShowDot(true);
        ObjectAnimator dots = ObjectAnimator.ofFloat(circleView, CircleView.DOT_CIRCLE_RADIUS_PROPERTY, 0f, 1f);
        dots.setDuration(400);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iconView, View.SCALE_X, 0.2f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 0.2f, 1.2f, 1f);
        scaleX.setDuration(350);
        scaleY.setDuration(350);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(dots, scaleX, scaleY);
        animatorSet.start();
    }
}
