/*
 * Draws a pulsing ring: a stroked circle whose radius repeatedly animates from half of 70 dp to a
 * maximum that fits the view, while on API 21 and above its color fades between two ARGB values.
 * onSizeChanged derives the centre and maximum radius, then restarts the animation. The update
 * listeners write the shared radius and color fields and invalidate, and onDraw only paints the
 * circle from those fields. stopAnimation ends whichever AnimatorSet startAnimation stored last.
 */
package com.ralsavex.shortvideo.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.common.util.ServiceLocator;

public class WaveView extends View {

    /**
     * PatchProxy
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stroke width in pixels from 4 dp, shared by all instances and used both for the paint and to
     * keep the ring inside the view bounds.
     */
    private static int strokeWidth = ServiceLocator.dimension().dp2px(4.0F);

    int centerX;
    int centerY;
    Paint paint;
    int color = Color.WHITE;
    /**
     * Current radius written by the radius animator and read by onDraw; maxRadius is that
     * animator's end value.
     */
    private int radius;
    int maxRadius;
    AnimatorSet animatorSet = new AnimatorSet();


    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 36105, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // Subtracting the stroke width keeps the ring's edge inside the view; for example a
        // 300×200 view with a 12 px stroke gives 200 / 2 − 12 = 88.
        int radius = Math.min(w, h) / 2 - strokeWidth;
        // The animation is rebuilt only when the maximum radius changes, because maxRadius is
        // fixed into the radius animator when it is created.
        if (radius != this.maxRadius) {
            this.maxRadius = radius;
            stopAnimation();
            startAnimation();
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 36106, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public void startAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ValueAnimator animator = null;
        // Color fading uses ValueAnimator.ofArgb, which needs API 21; below that the paint keeps
        // one fixed color and only the radius animates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上
            animator = ValueAnimator.ofArgb(Color.parseColor("#A6FFFFFF"), Color.parseColor("#03FFFFFF"));
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                /**
                 * PatchProxy
                 */
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 36109, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    color = (int) animation.getAnimatedValue();
                    paint.setColor(color);
                    invalidate();
                }
            });
        } else {
            //5.0以下
            paint.setColor(Color.parseColor("#73FFFFFF"));
        }

        // Half of 70 dp in pixels; if maxRadius is smaller than this, ofInt animates the radius
        // downward instead of upward.
        int minRadius = ServiceLocator.dimension().dp2px(70.0F) / 2;
        ValueAnimator animator2 = ValueAnimator.ofInt(minRadius, maxRadius);
        animator2.setDuration(1000);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            /**
             * PatchProxy
             */
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 36110, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                radius = (int) animation.getAnimatedValue();
                invalidate();
            }
        });

        // A fresh set replaces the field on every call, so stopAnimation acts on the most recently
        // started set; animator stays null below API 21, leaving only the radius animator in the
        // set.
        animatorSet = new AnimatorSet();
        if (animator == null) {
            animatorSet.playTogether(animator2);
        } else {
            animatorSet.playTogether(animator, animator2);
        }
        animatorSet.start();
    }

    public void stopAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        animatorSet.end();
    }
}
