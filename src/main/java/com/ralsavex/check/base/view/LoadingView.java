/*
 * Draws a ring of eight filled dots of graded sizes and, while attached and visible, moves the
 * sizes one place around the ring every 87 ms to make a spinning loader. initPaint sets up the
 * paint and a starting size gradient. startAnimation subscribes to an RxJava interval whose ticks,
 * delivered on the main thread, rewrite dotRadii and call invalidate, and onDraw reads dotRadii to
 * paint the dots. Window attach and visibility changes start and stop that subscription, and
 * stopAnimation releases it.
 */
package com.ralsavex.check.base.view;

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

import framework.common.util.base.AppServices;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoadingView extends View {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final int width = AppServices.dimens().dp2px(37f);
	private static final int height = AppServices.dimens().dp2px(37f);
	private static final float centerX = width / 2f;
	private static final float centerY = height / 2f;
	private static final int strokeWidth = AppServices.dimens().dp2px(1.5f);
	private static final int dotRadius = AppServices.dimens().dp2px(5f);
	/**
	 * Eight equal steps from strokeWidth toward dotRadius; the 1f turns the int difference into a
	 * float before dividing, so for example 15 px and 4 px give 11 / 8 = 1.375 instead of 1, and
	 * the largest dot reaches strokeWidth plus seven steps, just under dotRadius.
	 */
	private static final float radiusStep = (dotRadius - strokeWidth) * 1f / 8;
	private float[] dotRadii = new float[8];
	/**
	 * Half the 37 dp box less one full dotRadius, so even a dot of dotRadius at the top, bottom or
	 * sides stays inside the box.
	 */
	private static final float orbitRadius = height / 2f - dotRadius;
	/**
	 * Equals orbitRadius / sqrt(2): the x and y offset of a point at 45 degrees on the ring, used
	 * for the four diagonal dots.
	 */
	private static final float diagonalOffset = (float) Math.sqrt((orbitRadius * orbitRadius) / 2f);
	private Paint paint;
	private Subscription subscription;
	/**
	 * Cycles 8, 7, ... 1; it starts at 0 so the first tick lands on 8.
	 */
	private int frame = 0;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint(context, attrs);
	}

	private void initPaint(Context context, AttributeSet attrs) {
		if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 2622, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)
				.isSupported) {
			return;
		}
		paint = new Paint();
		paint.setColor(ContextCompat.getColor(context, R.color.check_base_purple));
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		// Before the first tick, dot i gets step i, so dot 0 is smallest and dot 7 largest.
		for (int i = 0; i < 8; i++) {
			dotRadii[i] = strokeWidth + radiusStep * i;
		}
	}

	public void startAnimation() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2623, new Class[0], Void.TYPE)
				.isSupported) {
			return;
		}
		// Attach and visibility callbacks can both start the animation, so any running
		// subscription is ended first to keep a single timer.
		stopAnimation();
		// Ticks come from the computation scheduler but are handled on the main thread, so frame
		// and dotRadii only change on the thread that runs onDraw.
		subscription = Observable.interval(0L, 87L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void call(Long aLong) {
				NBSRunnableInstrumentation.preRunMethod(this);
				if (PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 2629, new Class[]{Long.class}, Void.TYPE)
						.isSupported) {
					NBSRunnableInstrumentation.sufRunMethod(this);
					return;
				}
				// Example: from 0 the first tick gives -1 and resets to 8; later ticks run 7 down
				// to 1, and the tick after 1 reaches 0 and resets to 8, a cycle of eight ticks.
				frame--;
				if (frame <= 0) {
					frame = 8;
				}
				for (int i = 0; i < 8; i++) {
					// With frame 8, dot i gets step i; with frame 7, dot 0 gets step 7 and dot 1
					// step 0, so the largest dot moves one place clockwise each tick, a full turn
					// about every 696 ms.
					dotRadii[i] = strokeWidth + radiusStep * ((frame + i) % 8);
				}
				invalidate();
				NBSRunnableInstrumentation.sufRunMethod(this);
			}
		}, new Action1<Throwable>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void call(Throwable throwable) {
				NBSRunnableInstrumentation.preRunMethod(this);
				if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 2631, new Class[]{Throwable.class}, Void.TYPE)
						.isSupported) {
					NBSRunnableInstrumentation.sufRunMethod(this);
					return;
				}
				// An error ends the interval, so no more ticks arrive until startAnimation runs
				// again.
				AppServices.logger().error("CountDownSubscription err", throwable);
				NBSRunnableInstrumentation.sufRunMethod(this);
			}
		});
	}

	public void stopAnimation() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2624, new Class[0], Void.TYPE)
				.isSupported) {
			return;
		}
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
			// Only cleared when the subscription was live; an already-unsubscribed reference stays
			// but fails the same check next time.
			subscription = null;
		}
	}

	@Override
	public void onAttachedToWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2625, new Class[0], Void.TYPE)
				.isSupported) {
			return;
		}
		super.onAttachedToWindow();
		startAnimation();
	}

	@Override
	public void onDetachedFromWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2626, new Class[0], Void.TYPE)
				.isSupported) {
			return;
		}
		super.onDetachedFromWindow();
		stopAnimation();
	}

	@Override
	public void onVisibilityChanged(@NonNull View changedView, int visibility) {
		if (PatchProxy.proxy(new Object[]{changedView, visibility}, this, changeQuickRedirect, false, 2627, new Class[]{View.class, Integer.TYPE}, Void.TYPE)
				.isSupported) {
			return;
		}
		super.onVisibilityChanged(changedView, visibility);
		// Any visibility other than VISIBLE, including INVISIBLE and GONE, stops the timer.
		if (visibility == VISIBLE) {
			startAnimation();
		} else {
			stopAnimation();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2628, new Class[]{Canvas.class}, Void.TYPE)
				.isSupported) {
			return;
		}
		super.onDraw(canvas);
		// Dots go clockwise from the top in 45 degree steps, in dotRadii index order, at fixed
		// coordinates from the view's top-left corner.
		canvas.drawCircle(centerX, centerY - orbitRadius, dotRadii[0], paint);
		canvas.drawCircle(centerX + diagonalOffset, centerY - diagonalOffset, dotRadii[1], paint);
		canvas.drawCircle(centerX + orbitRadius, centerY, dotRadii[2], paint);
		canvas.drawCircle(centerX + diagonalOffset, centerY + diagonalOffset, dotRadii[3], paint);
		canvas.drawCircle(centerX, centerY + orbitRadius, dotRadii[4], paint);
		canvas.drawCircle(centerX - diagonalOffset, centerY + diagonalOffset, dotRadii[5], paint);
		canvas.drawCircle(centerX - orbitRadius, centerY, dotRadii[6], paint);
		canvas.drawCircle(centerX - diagonalOffset, centerY - diagonalOffset, dotRadii[7], paint);
	}
}
