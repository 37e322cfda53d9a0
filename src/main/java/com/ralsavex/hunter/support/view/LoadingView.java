/*
 * Draws a ring of eight filled dots whose radii step from small to large, and rotates which dot is
 * largest on a timer. Sizes and positions are fixed pixel values computed once from
 * AppHolder.valueConverter.toPixels, not from the view's measured size. start replaces any running
 * Rx interval subscription with a new one, and each tick shifts the radii in dotRadii and calls
 * invalidate so onDraw repaints. Attaching or becoming visible calls start; detaching or hiding
 * calls stop, which cancels the subscription.
 */
package com.ralsavex.hunter.support.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.hunter.R;

import app.common.base.log.api.LogProxy;
import app.lib.util.AppHolder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description：圆点环形加载样式 LoadingView
 */
public class LoadingView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Index i is the dot position going clockwise from the top: 0 is top, 2 is right, 4 is bottom
     * and 6 is left, as drawn in onDraw.
     */
    private float dotRadii[] = new float[8];
    /**
     * After the first tick, this cycles through 8, 7, …, 1 and then back to 8.
     */
    private int frameOffset = 0;

    private static final int width = AppHolder.valueConverter.toPixels(37F);
    private static final int height = AppHolder.valueConverter.toPixels(37F);
    private static final float centerX = width / 2F;
    private static final float centerY = height / 2F;
    private static final int minRadius = AppHolder.valueConverter.toPixels(1.5F);
    private static final int maxRadius = AppHolder.valueConverter.toPixels(5F);
    /**
     * Dividing by 8 while only indices 0 to 7 are used means the largest dot is minRadius + 7 ×
     * radiusStep, just below maxRadius. For example, min 3 and max 10 give a step of 0.875 and
     * radii from 3 to 9.125.
     */
    private static final float radiusStep = (maxRadius - minRadius) * 1F / 8;
    /**
     * Subtracting maxRadius keeps even the largest dot inside the view's height.
     */
    private static final float orbitRadius = height / 2F - maxRadius;
    /**
     * Equals orbitRadius / √2, the x and y offset of a point at 45° on the orbit.
     */
    private static final float diagonalOffset = (float) Math.sqrt(orbitRadius * orbitRadius / 2F);//45 degree

    private Paint paint;
    private Subscription subscription;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initPaint also seeds the radii, so the dots have sizes before start runs.
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        // Like the other non-constructor methods here, it returns early when PatchProxy.proxy
        // reports the call as supported.
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 17381, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.check_base_purple));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 8; i++) {
            dotRadii[i] = minRadius + radiusStep * i;
        }
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stopping first means repeated starts, from attaching and from visibility changes, never
        // leave two timers running.
        stop();

        // 每 87 毫秒一帧，8 帧为一个周期
        subscription = Observable.interval(0L, 87L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 17388, new Class[]{Long.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        // On the first tick, 0 becomes −1 and wraps to 8, giving dot i the radius
                        // at index (8 + i) % 8 = i. At offset 7, dot 0 takes index 7, the largest,
                        // so the largest dot steps clockwise.
                        frameOffset--;
                        if (frameOffset <= 0) {
                            frameOffset = 8;
                        }
                        for (int i = 0; i < 8; i++) {
                            dotRadii[i] = minRadius + radiusStep * ((frameOffset + i) % 8);
                        }
                        invalidate();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 17390, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        // An error is logged, and the subscription delivers no further ticks.
                        LogProxy.logger.log("CountDownSubscription err", throwable);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
    
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        start();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Stopping on detach keeps the timer from outliving the view.
        stop();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 17387, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY - orbitRadius, dotRadii[0], paint);
        canvas.drawCircle(centerX + diagonalOffset, centerY - diagonalOffset, dotRadii[1], paint);
        canvas.drawCircle(centerX + orbitRadius, centerY, dotRadii[2], paint);
        canvas.drawCircle(centerX + diagonalOffset, centerY + diagonalOffset, dotRadii[3], paint);
        canvas.drawCircle(centerX, centerY + orbitRadius, dotRadii[4], paint);
        canvas.drawCircle(centerX - diagonalOffset, centerY + diagonalOffset, dotRadii[5], paint);
        canvas.drawCircle(centerX - orbitRadius, centerY, dotRadii[6], paint);
        canvas.drawCircle(centerX - diagonalOffset, centerY - diagonalOffset, dotRadii[7], paint);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (PatchProxy.proxy(new Object[]{changedView, new Integer(visibility)}, this, changeQuickRedirect, false, 17386, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // Any visibility other than VISIBLE stops the animation; becoming visible restarts it.
        if (visibility == View.VISIBLE) {
            start();
        } else {
            stop();
        }
    }
}
