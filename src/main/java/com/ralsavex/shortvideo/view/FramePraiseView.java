/*
 * Image view that plays a short praise pop. It scales in from 1.8x, holds for 100 ms, then flies
 * 500 px up while fading and growing to 2x, about 800 ms in all. The animators are built once in
 * initView and reused, while startPraise groups them into a new AnimatorSet on each call. The view
 * must already have a parent. When the set ends, the view hides itself and returns to the given
 * FramePraiseRecycler, from which it can be taken again.
 */
package com.ralsavex.shortvideo.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;

import java.util.Random;

/**
 * Comments：帧点赞动画视图
 */
public class FramePraiseView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of the random tilt applied at each start.
     */
    private Random random;
    /**
     * Half-width of the tilt in degrees; see startPraise.
     */
    private int rotationRange = 15;
    /**
     * Defaults to R.drawable.icon_frame_praise unless the int constructor overrides it.
     */
    private int iconResId;
    private ObjectAnimator scaleXIn;
    private ObjectAnimator scaleYIn;
    private ObjectAnimator alphaIn;
    private ObjectAnimator alphaOut;
    private ObjectAnimator translateUp;
    private ObjectAnimator scaleXOut;
    private ObjectAnimator scaleYOut;

    public FramePraiseView(Context context) {
        this(context, (AttributeSet)null);
    }

    public FramePraiseView(Context context, int iconResId) {
        // Chains to the three-argument constructor, which sets the default icon and builds the
        // animators, then swaps in the caller's icon.
        this(context);
        this.iconResId = iconResId;
        setImageResource(iconResId);
    }

    public FramePraiseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FramePraiseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before initView because initView applies the icon with setImageResource.
        iconResId = R.drawable.icon_frame_praise;
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 35996, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        random = new Random();
        // Hidden until an animation starts; onAnimationStart makes it visible.
        setVisibility(GONE);
        setImageResource(iconResId);

        setAdjustViewBounds(true);

        scaleXIn = ObjectAnimator.ofFloat(this, "scaleX", 1.8f, 1.0f);
        scaleXIn.setDuration(200);

        scaleYIn = ObjectAnimator.ofFloat(this, "scaleY", 1.8f, 1.0f);
        scaleYIn.setDuration(200);


        // Alpha stays at 1.0 from start to end, so this step acts as a 100 ms pause between the
        // scale-in and the fly-out.
        alphaIn = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 1.0f);
        alphaIn.setDuration(100);

        translateUp = ObjectAnimator.ofFloat(this, "translationY", 0, -500f);
        translateUp.setDuration(500);
        translateUp.setInterpolator(new AccelerateInterpolator());

        // Starts at 0.8, so opacity drops from 1.0 to 0.8 as the fly-out begins.
        alphaOut = ObjectAnimator.ofFloat(this, "alpha", 0.8f, 0.1f);
        alphaOut.setDuration(500);

        scaleXOut = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 2.0f);
        scaleXOut.setDuration(500);

        scaleYOut = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 2.0f);
        scaleYOut.setDuration(500);

    }


    public void startPraise(final FramePraiseRecycler pool) {
        if (PatchProxy.proxy(new Object[]{pool}, this, changeQuickRedirect, false, 35997, new Class[]{FramePraiseRecycler.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller must add the view to a parent first; the exception is thrown before any
        // animator starts.
        if (getParent() == null) {
            throw new IllegalStateException("can't start praise animation while have not attach FramePraiseView to its parent");
        }

        // nextInt(30) gives 0 to 29, so the tilt spans -15 to 14 degrees; for example, a draw of
        // 20 gives a 5 degree tilt.
        setRotation(-rotationRange + random.nextInt(rotationRange * 2));
        AnimatorSet transformIn = new AnimatorSet();
        transformIn.playTogether(scaleXIn, scaleYIn);

        AnimatorSet transformOut = new AnimatorSet();
        transformOut.playTogether(translateUp, alphaOut, scaleXOut, scaleYOut);

        final AnimatorSet best = new AnimatorSet();
        // The phases run one after another: a 200 ms scale-in, a 100 ms hold, then a 500 ms
        // fly-out.
        best.playSequentially(transformIn, alphaIn, transformOut);

        best.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35998, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Resets the properties left by a previous run, since a view taken from the pool
                // still carries the end values of its last fly-out: up 500 px, alpha 0.1 and scale
                // 2.0.
                setVisibility(View.VISIBLE);
                setAlpha(1.0f);
                setScaleX(1.0f);
                setScaleY(1.0f);
                setTranslationY(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35999, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The view is hidden and handed back to the pool only when the set ends; with a
                // null pool it stays attached to its parent and hidden.
                setVisibility(View.GONE);
                if (null != pool) {
                    pool.recycle(FramePraiseView.this);

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        best.start();
    }
}
