/*
 * Shows a looping horizontal carousel that draws only two views: the page at currentIndex and the
 * page after it, separated by a pixel offset kept in [0, width). Touch drags and animator frames
 * both feed moveOffset, which wraps the offset into a neighbouring index, attaches the two visible
 * pages and redraws. drawChild hands each page and the scroll fraction to the adapter so it can
 * transform the canvas. On release, or when the handler fires, animateToIndex slides the offset to
 * 0 or to the full width. When the animation settles, the adapter learns the selected index,
 * isBusy clears and, while auto scroll is active, the next step is queued.
 */
package com.ralsavex.uilib.autoscroll;

import com.ralsavex.hunter.R;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZFrameLayout;

import app.common.util.ServiceLocator;

import java.util.ArrayList;

public class ZZAutoScrollContainer extends ZZFrameLayout implements ValueAnimator.AnimatorUpdateListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Compared against the VelocityTracker x velocity, which is computed per 1000 ms on release.
	 */
	private static final float minFlingVelocity = ServiceLocator.getInstance().dp(400f);
	private static final float minFlingDistance = ServiceLocator.getInstance().dp(25f);
	private PositionListener onItemClickListener;
	ArrayList<? extends View> views;
	AutoScrollAdapter callback;
	int currentIndex;
	/**
	 * After each moveOffset call the offset lies in [0, measured width); 0 shows currentIndex
	 * fully.
	 */
	private float offset;  //偏移量
	private ValueAnimator offsetAnimator;
	/**
	 * Either 0 or the measured width; the last animation frame is forced onto this value so
	 * rounding cannot leave the page short.
	 */
	private float animationTargetOffset;
	/**
	 * When true, the next page is drawn first and the current page on top, which is used after
	 * stepping backwards.
	 */
	private boolean reverseDraw;
	/**
	 * Passed to the adapter with each settled selection: false after any touch, true after a
	 * handler step.
	 */
	Boolean idleFlag = true;
	/**
	 * The last entry is the pointer whose movement drives the drag; earlier entries are fallbacks
	 * if it lifts.
	 */
	private ArrayList<Integer> pointerIds = new ArrayList<>();
	private PointF touchDownPoint = new PointF();
	private VelocityTracker velocityTracker = null;
	private boolean canAutoScroll = false;
	private int scrollDuration = 200;
	private Handler autoScrollHandler;
	private float downX = 0;
	private int autoScrollInterval = 5000;

	public ZZAutoScrollContainer(Context context) {
		super(context);
	}

	/**
	 * Reads auto scroll, animation duration and interval from XML attributes, keeping the field
	 * defaults (off, 200 ms, 5000 ms) when they are absent.
	 */
	public ZZAutoScrollContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScroll);
		canAutoScroll = a.getBoolean(R.styleable.AutoScroll_canAutoScroll, false);
		scrollDuration = a.getInteger(R.styleable.AutoScroll_scrollAnimationDuration, scrollDuration);
		autoScrollInterval = a.getInteger(R.styleable.AutoScroll_autoScrollSpace, autoScrollInterval);
		a.recycle();
	}


	public ZZAutoScrollContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScroll);
		canAutoScroll = a.getBoolean(R.styleable.AutoScroll_canAutoScroll, false);
		scrollDuration = a.getInteger(R.styleable.AutoScroll_scrollAnimationDuration, scrollDuration);
		autoScrollInterval = a.getInteger(R.styleable.AutoScroll_autoScrollSpace, autoScrollInterval);
		a.recycle();
	}
	private int lastIndex = -1;
	/**
	 * Rounds the scroll position to the nearer page. For example, with width 1000, an offset of
	 * 400 returns currentIndex and an offset of 600 returns the next index, wrapped. It returns 0
	 * before measurement or without pages.
	 */
	final int getCurrentMiddleIndex(){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36851, new Class[0], int.class);
		if (proxyResult.isSupported)
			return (Integer) proxyResult.result;
		if(views == null)
			return 0;
		if(getMeasuredWidth() == 0)
			return 0;
		return offset < getMeasuredWidth() / 2.0f ? currentIndex : (currentIndex + 1) % (views.size());
	}

	private void addPointerId(MotionEvent event) {
		if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 36843, new Class[]{MotionEvent.class}, void.class).isSupported)
			return;
		pointerIds.add(event.getPointerId(event.getActionIndex()));
	}

	private float getDeltaX(MotionEvent event) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 36846, new Class[]{MotionEvent.class}, float.class);
		if (proxyResult.isSupported)
			return (Float) proxyResult.result;
		// Measures from the most recently added live pointer, relative to touchDownPoint, which is
		// reset on each drag move, so during a drag this is the motion since the previous event.
		int index = event.findPointerIndex(pointerIds.get(pointerIds.size() - 1));
		if (index >= 0 && index < event.getPointerCount()) {
			return event.getX(index) - touchDownPoint.x;
		} else {
			return 0;
		}
	}

	private float getDeltaY(MotionEvent event) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 36847, new Class[]{MotionEvent.class}, float.class);
		if (proxyResult.isSupported)
			return (Float) proxyResult.result;
		int index = event.findPointerIndex(pointerIds.get(pointerIds.size() - 1));
		if (index >= 0 && index < event.getPointerCount()) {
			return event.getY(index) - touchDownPoint.y;
		} else {
			return 0;
		}
	}

	private void clearPointerIds() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36845, new Class[0], void.class).isSupported)
			return;
		pointerIds.clear();
	}

	/**
	 * A release counts as a fling only if it is fast enough, has travelled far enough from the
	 * down position and moves in the same direction as the velocity. A rightward fling settles on
	 * currentIndex (offset to 0); a leftward fling targets the next page (offset to width).
	 * Otherwise the nearer page wins.
	 */
	private int getFlingTargetIndex(MotionEvent event) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 36841, new Class[]{MotionEvent.class}, int.class);
		if (proxyResult.isSupported)
			return (Integer) proxyResult.result;
		if (event == null || velocityTracker == null)
			return getCurrentMiddleIndex();
		boolean isFling = Math.abs(velocityTracker.getXVelocity()) > minFlingVelocity && Math.abs(event.getX() - downX) > minFlingDistance;
		if (isFling && velocityTracker.getXVelocity() > 0 && event.getX() - downX < 0)
				isFling = false;
		if (isFling && velocityTracker.getXVelocity() < 0 && event.getX() - downX > 0)
			isFling = false;
		if (isFling)
			return velocityTracker.getXVelocity() > 0 ? currentIndex : currentIndex + 1;
		else
			return getCurrentMiddleIndex();
	}

	/**
	 * Reports the settled page; the animator calls this before the final moveOffset, so the offset
	 * has not yet wrapped past the width.
	 */
	private void notifyScrollSettled(ValueAnimator animation) {
		if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 36853, new Class[]{ValueAnimator.class}, void.class).isSupported)
			return;
		if(callback != null)
			callback.setSelectedItem(getCurrentMiddleIndex(), idleFlag);
	}

	private void updateTouchPoint(MotionEvent event) {
		if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 36842, new Class[]{MotionEvent.class}, void.class).isSupported)
			return;
		if (pointerIds.size() == 0)
			return;
		// Re-anchoring to the active pointer's position keeps the next delta incremental and stops
		// a jump when the active pointer changes.
		int index = event.findPointerIndex(pointerIds.get(pointerIds.size() - 1));
		if (index >= 0 && event.getPointerCount() > index)
			touchDownPoint.set(event.getX(index), event.getY(index));
	}

	private void removePointerId(MotionEvent event) {
		if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 36844, new Class[]{MotionEvent.class}, void.class).isSupported)
			return;
		int index = pointerIds.indexOf(event.getPointerId(event.getActionIndex()));
		if (index >= 0) {
			pointerIds.remove(index);
		}
	}

	/**
	 * The fps factor scales the duration by the share of the width left to travel. For example,
	 * with scrollDuration 200, width 1000 and offset 300, moving to the next page takes 1 × 200 ×
	 * 0.7 = 140 ms, and settling back takes 200 × 0.3 = 60 ms. Any index other than currentIndex
	 * animates forward to the full width.
	 */
	final void animateToIndex(long delay, int index, float fps){
		if (PatchProxy.proxy(new Object[]{delay, index, fps}, this, changeQuickRedirect, false, 36840, new Class[]{long.class, int.class, float.class}, void.class).isSupported)
			return;
		// A cancelled animator stops sending frames, so the old slide cannot fight the new one.
		if(offsetAnimator != null && offsetAnimator.isRunning())
			offsetAnimator.cancel();
		if(index == currentIndex){
			animationTargetOffset = 0;
			offsetAnimator = ValueAnimator.ofFloat(offset, 0);
			long animationDuration = (long) (fps * scrollDuration * (offset / getMeasuredWidth()));
			// A negative duration, which can come from an offset outside [0, width], falls back to
			// the plain scroll duration.
			if(animationDuration < 0)
				animationDuration = scrollDuration;
			offsetAnimator.setDuration(animationDuration);
		}else{
			animationTargetOffset = getMeasuredWidth();
			offsetAnimator = ValueAnimator.ofFloat(offset, getMeasuredWidth());
			long animationDuration = (long) (fps * scrollDuration * (1 - offset / getMeasuredWidth()));
			if(animationDuration < 0)
				animationDuration = scrollDuration;
			offsetAnimator.setDuration(animationDuration);
		}
		offsetAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		offsetAnimator.addUpdateListener(ZZAutoScrollContainer.this);
		offsetAnimator.setStartDelay(delay);
		offsetAnimator.start();
	}

	boolean isBusy = false;
	boolean autoScrollActive = false;
	public void setCanAutoScroll(boolean autoScroll){
		this.canAutoScroll = autoScroll;
	}

	/**
	 * Drops only the pending step; a running slide still finishes, but it will not queue another
	 * step.
	 */
	public void stopAutoScroll(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36856, new Class[0], void.class).isSupported)
			return;
		autoScrollActive = false;
		autoScrollHandler.removeMessages(0);
	}

	public void startAutoScroll() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36855, new Class[0], void.class).isSupported)
			return;
		autoScrollActive = true;
		// When busy, the end of the current animation schedules the step instead, so at most one
		// message stays queued.
		if(!isBusy && !autoScrollHandler.hasMessages(0))
			scheduleAutoScroll();
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 36849, new Class[]{Canvas.class}, void.class).isSupported)
			return;
		// With fewer than two pages, or an index out of range, default drawing is used; otherwise
		// only the current and next pages are attached and drawn.
		if (views == null) {
			super.dispatchDraw(canvas);
		} else if (views.size() == 0) {
			super.dispatchDraw(canvas);
		} else if (views.size() == 1) {
			super.dispatchDraw(canvas);
		} else if (views.size() <= currentIndex) {
			super.dispatchDraw(canvas);
		} else {
			if (views.get(currentIndex).getParent() == null)
				addView(views.get(currentIndex));
			if (views.get((currentIndex + 1) % views.size()).getParent() == null)
				addView(views.get((currentIndex + 1) % views.size()));
			if (reverseDraw) {
				drawChild(canvas, views.get((currentIndex + 1) % views.size()), getDrawingTime());
				drawChild(canvas, views.get(currentIndex), getDrawingTime());
			} else {
				drawChild(canvas, views.get(currentIndex), getDrawingTime());
				drawChild(canvas, views.get((currentIndex + 1) % views.size()), getDrawingTime());
			}
		}
	}

	@Override
	public boolean drawChild(Canvas canvas, View child, long drawingTime) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, child, drawingTime}, this, changeQuickRedirect, false, 36850, new Class[]{Canvas.class, View.class, long.class}, boolean.class);
		if (proxyResult.isSupported)
			return (Boolean) proxyResult.result;
		if (views == null)
			return super.drawChild(canvas, child, drawingTime);
		else {
			// The save and restore confine the adapter's canvas transform for this page to this
			// single child draw.
			canvas.save();
			if (callback != null) {
				callback.drawItem(canvas, this, currentIndex, 1.0f * offset / getMeasuredWidth(), views.indexOf(child), views.size(), reverseDraw);
			}
			boolean result = super.drawChild(canvas, child, drawingTime);
			canvas.restore();
			return result;
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// moveOffset negates its argument, so passing offset minus the animated value sets the
		// offset exactly to the animated value; reaching the width then wraps to the next index
		// with offset 0.
		if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 36852, new Class[]{ValueAnimator.class}, void.class).isSupported)
			return;
		// A full animated fraction marks where the animation settles, and the last frame lands on
		// the target. The selection is reported before the last moveOffset, so the middle index is
		// still taken from the pre-wrap offset.
		float animatedValue = (float) animation.getAnimatedValue();
		if (animation.getAnimatedFraction() >= 1f) {
			animatedValue = animationTargetOffset;
			notifyScrollSettled(animation);
			isBusy = false;
			if(autoScrollActive)
				scheduleAutoScroll();
			// Cancelling after the last frame keeps the animator from delivering a further update
			// that would run the settle logic twice.
			animation.cancel();
		}
		moveOffset(-animatedValue + offset);
	}

	@Override
	public void onAttachedToWindow() {
		// Re-attaches the two visible pages, which are removed on detach, and resumes auto
		// scrolling.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36838, new Class[0], void.class).isSupported)
			return;
		super.onAttachedToWindow();
		if (this.views != null && this.views.size() > currentIndex && this.views.get(currentIndex) != null && this.views.get(currentIndex).getParent() == null)
			ZZAutoScrollContainer.this.addView(this.views.get(currentIndex));
		if (this.views != null && this.views.size() > 0 && this.views.size() > (currentIndex + 1) % views.size() && this.views.get((currentIndex + 1) % views.size()) != null && this.views.get((currentIndex + 1) % views.size()).getParent() == null)
			ZZAutoScrollContainer.this.addView(this.views.get((currentIndex + 1) % views.size()));
		startAutoScroll();
	}

	@Override
	public void onDetachedFromWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36839, new Class[0], void.class).isSupported)
			return;
		super.onDetachedFromWindow();
		stopAutoScroll();
		removeAllViews();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 36837, new Class[]{MotionEvent.class}, boolean.class);
		if (proxyResult.isSupported)
			return (Boolean) proxyResult.result;
		// Touches are handled here only when there is no adapter or the adapter reports it is
		// animating; any other case goes to the default handling.
		if (callback == null || callback.isAnimating()) {
			// Holding isBusy keeps a handler message that arrives mid-gesture from starting an
			// automatic slide.
			isBusy = true;
			idleFlag = false;
			if (velocityTracker != null)
				velocityTracker.addMovement(event);
			boolean res = super.onTouchEvent(event);
			// A release with no drag counts as a tap: tracking is reset, auto scroll is
			// rescheduled and the page nearest the middle is reported to the click listener.
			if(!isDragging && event.getAction() == MotionEvent.ACTION_UP && onItemClickListener != null) {
				clearPointerIds();
				if(velocityTracker != null)
					velocityTracker.recycle();
				velocityTracker = null;
				isBusy = false;
				if(autoScrollActive)
					scheduleAutoScroll();
				onItemClickListener.onPositionChanged(getCurrentMiddleIndex());
				return res;
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// A new touch drops the pending auto step and cancels any slide, leaving the pages
				// where the finger caught them.
				autoScrollHandler.removeMessages(0);
				downX = event.getX();
				clearPointerIds();
				addPointerId(event);
				updateTouchPoint(event);
				// A zero move keeps the offset but reruns the wrap, page attachment and draw-order
				// update, then redraws.
				moveOffset(0);
				if(callback != null)
					callback.getDelay(getCurrentMiddleIndex());
				if(offsetAnimator != null && offsetAnimator.isRunning())
					offsetAnimator.cancel();
				offsetAnimator = null;
				if(velocityTracker == null)
					velocityTracker = VelocityTracker.obtain();
				else
					velocityTracker.clear();
				velocityTracker.addMovement(event);
				return true;
			} else if (views != null && views.size() > 1) {
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
					addPointerId(event);
					updateTouchPoint(event);
					return true;
				} else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
					removePointerId(event);
					updateTouchPoint(event);
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					float dx = getDeltaX(event);
					float dy = getDeltaY(event);
					// Until the horizontal distance from the down point reaches touchSlop and
					// outweighs the vertical distance, moves are consumed without scrolling, so
					// vertical gestures do not nudge the pages.
					if(!isDragging)
						if(Math.abs(dx) >= touchSlop && Math.abs(dy) < Math.abs(dx)){
							isDragging = true;
						}
					if (!isDragging)
						return true;
					updateTouchPoint(event);
					// Once dragging, the parent is kept from intercepting, so a scrolling
					// container around this view cannot steal the gesture.
					getParent().requestDisallowInterceptTouchEvent(true);
					if (dx != 0.0) {
						moveOffset(dx);
					}
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					clearPointerIds();
					isDragging = false;
					getParent().requestDisallowInterceptTouchEvent(false);
					if (velocityTracker != null) {
						velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity());
					}
					int index = getFlingTargetIndex(event);
					// The fps factor is the base speed divided by the fling speed, both in pixels
					// per ms. For example, with width 1000 and 200 ms, the base speed is 5 px/ms;
					// a fling of 20000 px/s is 20 px/ms, giving 0.25. Slower flings clamp to 1, so
					// the factor ends in [0.1, 1].
					float animationDuration = velocityTracker == null ? 1f : getMeasuredWidth() * 1.0f / scrollDuration / (velocityTracker.getXVelocity() / 1000f);
					if (Math.abs(animationDuration) > 1) animationDuration = 1;
					else animationDuration = Math.abs(animationDuration);
					if (animationDuration < .1f) animationDuration = .1f;
					if (animationDuration > 1.1f) animationDuration = 1.1f;
					if (velocityTracker != null)
						velocityTracker.recycle();
					velocityTracker = null;
					animateToIndex(0, index, animationDuration);
					return true;
				} else {
					return res;
				}
			} else
				return res;
		} else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * A null listener is ignored, so an existing listener cannot be cleared through this method.
	 */
	public void setOnClickItemListener(PositionListener onPositionListener){
		if(onPositionListener == null)
			return;
		this.onItemClickListener = onPositionListener;
	}

	/**
	 * Distance from the down point before a move counts as a horizontal drag.
	 */
	private int touchSlop = ServiceLocator.getInstance().dp(2f);
	private boolean isDragging = false;

	@Override
	public boolean canScrollHorizontally(int direction) {
		// Always reports horizontal scrollability in both directions.
		return true;
	}

	public void moveOffset(float dx) {
		if (PatchProxy.proxy(new Object[]{dx}, this, changeQuickRedirect, false, 36848, new Class[]{float.class}, void.class).isSupported)
			return;
		// A finger moving right (positive dx) lowers the offset and reveals the previous page.
		dx = -dx;
		if (views == null || views.size() < 2 || getMeasuredWidth() <= 0)
			return;
		offset += dx;
		// Only one page is wrapped per call. For example, with three pages, index 0 and offset
		// -50, this becomes index 2 with offset 950.
		if (offset < 0) {
			if (currentIndex - 1 < 0)
				currentIndex = views.size();
			currentIndex--;
			offset = offset + getMeasuredWidth();

		}
		if (offset >= getMeasuredWidth()) {
			currentIndex = (currentIndex + 1) % views.size();
			offset =offset - getMeasuredWidth();
		}
		if (callback != null) {
			// Reports the fractional position, for example index 1 plus 250/1000 gives 1.25.
			callback.setSize(dx, currentIndex + 1.0f * offset / getMeasuredWidth());
		}
		// keep the previous draw order while the page has not changed
		if (lastIndex != currentIndex && lastIndex != -1)
			reverseDraw = ((currentIndex + 1) % views.size()) == lastIndex;
		lastIndex = currentIndex;
		// At offset 0 only the current page shows, so the draw order falls back to normal.
		reverseDraw = reverseDraw && offset != 0;
		if (views.get(currentIndex).getParent() == null)
			ZZAutoScrollContainer.this.addView(views.get(currentIndex));
		if (views.get((currentIndex + 1) % views.size()).getParent() == null)
			ZZAutoScrollContainer.this.addView(views.get((currentIndex + 1) % views.size()));
		invalidate();
	}

	/**
	 * Sends message 0 after the interval; AutoScrollHandler consumes it. Nothing is sent with
	 * fewer than two pages or when auto scroll is disabled.
	 */
	public void scheduleAutoScroll(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36854, new Class[0], void.class).isSupported)
			return;
		if(views == null || views.size() < 2 || !canAutoScroll){
			return;
		}
		autoScrollHandler.sendEmptyMessageDelayed(0, autoScrollInterval);
	}

	{ autoScrollHandler = new AutoScrollHandler(this, Looper.myLooper());}
}
