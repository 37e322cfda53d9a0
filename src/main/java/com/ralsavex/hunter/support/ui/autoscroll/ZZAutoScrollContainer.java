/*
 * A frame layout that shows a looping carousel of item views, each one page wide, moved by
 * dragging, flinging or a timer. The position is currentIndex plus scrollOffset in pixels; apart
 * from the reset in setItems, only scrollByDelta changes them, and it wraps the index at both
 * ends. dispatchDraw paints only the pages around the middle one through drawItem, and drawItem
 * lets the PageTransformer alter the canvas. onTouchEvent tracks pointers and velocity, drags the
 * offset, and on release calls animateToIndex; that method's ValueAnimator feeds each frame back
 * into scrollByDelta. The touching and autoScrollActive flags are shared with ScrollHandler, which
 * advances one page each time scheduleAutoScroll's delayed message arrives.
 */
package com.ralsavex.hunter.support.ui.autoscroll;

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
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZFrameLayout;

import app.util2.UtilsRegistry;

import java.util.ArrayList;

/**
 * 滚动焦点容器
 */
public class ZZAutoScrollContainer extends ZZFrameLayout implements ValueAnimator.AnimatorUpdateListener,
ScrollStateListener {

	/**
	 * Passed to PatchProxy.proxy at the top of most methods; when the result reports isSupported,
	 * the method returns that result and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Ids of the pointers that are down, in the order they went down; the last entry drives
	 * dragging, so lifting a later finger hands control back to the earlier one.
	 */
	private ArrayList<Integer> pointerIds = new ArrayList<>();

	/**
	 * 当前手指移动的实时位置点
	 */
	private PointF touchPoint = new PointF();

	/**
	 * 快速滑动检测
	 */
	private VelocityTracker velocityTracker = null;

	/**
	 * 速度滑动检测
	 */
	private static final float minFlingVelocity = UtilsRegistry.uiTool.toPixels(400f);

	/**
	 * 滚动最小距离检测
	 */
	private static final float minFlingDistance = UtilsRegistry.uiTool.toPixels(25f);

	/**
	 * 滚动页切换监听
	 */
	PageTransformer scrollListener;

	/**
	 * 是否可以自动滚动
	 */
	private boolean canAutoScroll = false;

	/**
	 * 页面view
	 */
	ArrayList<View> items;

	/**
	 * 单次页面变化滚动动画时间
	 */
	private int scrollDuration = 200;

	/**
	 * X of ACTION_DOWN, read only at release to measure the total travel and its direction for the
	 * fling test.
	 */
	private float downX = 0;

	/**
	 * 每项宽度
	 */
	private int itemWidth;

	/**
	 * 自动滚动间隔，以毫秒为单位
	 */
	private int autoScrollDelay = 5000;

	/**
	 * Index of the page that scrollOffset is measured from; index 2 with half a page of offset is
	 * position 2.5, the value reported to onScrolled.
	 */
	int currentIndex;
	/**
	 * 控制是否正在触摸滚动
	 */
	boolean touching = false;

	/**
	 * 是否自动滚动处于生效状态
	 */
	boolean autoScrollActive = false;

	/**
	 * 上一次显示的rollview的id
	 */
	private int lastIndex = -1;

	/**
	 * 滑动的阀值
	 */
	private int touchSlop = UtilsRegistry.uiTool.toPixels(2f);

	/**
	 * 是否在滑动
	 */
	private boolean isDragging = false;

	/**
	 * 滚动方向
	 */
	private boolean reverseDirection;

	/**
	 * Pixels scrolled from currentIndex toward the next page; scrollByDelta wraps it back by one
	 * page when it drops below 0 or reaches itemWidth.
	 */
	private float scrollOffset;
	/**
	 * Only passed through to PageTransformer.transformPage.
	 */
	private int edgeSpacing = UtilsRegistry.uiTool.toPixels(10f);
	/**
	 * ACTION_DOWN, setItems and animateToIndex cancel a running animator before replacing it.
	 */
	private ValueAnimator scrollAnimator;
	/**
	 * End value of the running animation. onAnimationUpdate lands the last frame exactly on it.
	 */
	private float animationTarget;
	/**
	 * Told the middle page index on a tap, meaning an ACTION_UP that never turned into a drag.
	 */
	private OnPageSelectedListener itemClickListener;
	/**
	 * Bound to the looper of the thread that builds the view, so auto steps run there; what 0 is
	 * the only message posted or removed.
	 */
	private Handler scrollHandler = new ScrollHandler(this, Looper.myLooper());

	/**
	 * Without attributes the defaults hold: auto scroll off, 200 ms per page and 5000 ms between
	 * auto steps.
	 */
	public ZZAutoScrollContainer(Context context) {
		super(context);
	}

	public ZZAutoScrollContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray =
				context.obtainStyledAttributes(attrs, R.styleable.AutoScroll);
		canAutoScroll = typedArray.getBoolean(R.styleable.AutoScroll_canAutoScroll, false);
		// The values already in the fields serve as defaults, so a missing attribute keeps 200 ms
		// or 5000 ms.
		scrollDuration = typedArray.getInteger(R.styleable.AutoScroll_scrollAnimationDuration, scrollDuration);
		autoScrollDelay = typedArray.getInteger(R.styleable.AutoScroll_autoScrollSpace, autoScrollDelay);
		typedArray.recycle();
	}

	public ZZAutoScrollContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray =
				context.obtainStyledAttributes(attrs, R.styleable.AutoScroll);
		canAutoScroll = typedArray.getBoolean(R.styleable.AutoScroll_canAutoScroll, false);
		scrollDuration = typedArray.getInteger(R.styleable.AutoScroll_scrollAnimationDuration, scrollDuration);
		autoScrollDelay = typedArray.getInteger(R.styleable.AutoScroll_autoScrollSpace, autoScrollDelay);
		typedArray.recycle();
	}

	@Override
	public boolean canScrollHorizontally(int dir) {
		// Reports scrollability in both directions at all times, matching the wrapping index,
		// which has no first or last page.
		return true;
	}

	/**
	 * Returns the page nearer the middle: currentIndex while less than half a page is scrolled,
	 * otherwise the next page with wrap. Example: 3 items, width 300, currentIndex 2 and offset
	 * 150 give (2 + 1) % 3 = 0. With no items or zero width it returns 0.
	 */
	final int getCurrentMiddleIndex() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16434, new Class[0],
				Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result);
		}
		if (items == null || getItemWidth() == 0) {
			return 0;
		} else if (scrollOffset < getItemWidth() / 2f) {
			return currentIndex;
		} else {
			return (currentIndex + 1) % items.size();
		}
	}

	/**
	 * Adds each item that has no parent yet and leaves views already attached anywhere in place;
	 * it runs on attach and after setItems clears the children.
	 */
	private void addItemViews() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16419, new Class[0], Void.TYPE).isSupported) {
			if (items != null) {
				for (View view : items) {
					if (view.getParent() == null) {
						addView(view);
					}
				}
			}
		}
	}

	/**
	 * Records the pointer at the action index, the one that just went down, as the newest and
	 * driving pointer.
	 */
	private void addPointerId(MotionEvent motionEvent) {
		if (!PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 16426, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
			pointerIds.add(motionEvent.getPointerId(motionEvent.getActionIndex()));
		}
	}

	/**
	 * Horizontal movement of the newest pointer since touchPoint, or 0 if that pointer is not in
	 * this event; pointerIds must not be empty, which ACTION_DOWN ensures.
	 */
	private float getDeltaX(MotionEvent motionEvent) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 16429, new Class[]{MotionEvent.class}, Float.TYPE);
		if (proxyResult.isSupported) {
			return ((Float) proxyResult.result).floatValue();
		} else {
			// 处理多指滑动，以当前手指数为基准的手指变化
			int index = motionEvent.findPointerIndex(pointerIds.get(pointerIds.size() - 1));
			float deltaX = 0;
			if (index >= 0 && index < motionEvent.getPointerCount()) {
				deltaX = motionEvent.getX(index) - touchPoint.x;
			}
			return deltaX;
		}
	}

	/**
	 * Same lookup as getDeltaX on the vertical axis; it only decides whether a move is horizontal
	 * enough to start a drag.
	 */
	private float getDeltaY(MotionEvent motionEvent) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 16430, new Class[]{MotionEvent.class}, Float.TYPE);
		if (proxyResult.isSupported) {
			return ((Float) proxyResult.result).floatValue();
		} else {
			// 处理多指滑动，以当前手指数为基准的手指变化
			int index = motionEvent.findPointerIndex(pointerIds.get(pointerIds.size() - 1));
			float deltaY = 0;
			if (index >= 0 && index < motionEvent.getPointerCount()) {
				deltaY = motionEvent.getY(index) - touchPoint.y;
			}
			return deltaY;
		}
	}

	private void clearPointerIds() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16428, new Class[0], Void.TYPE).isSupported) {
			pointerIds.clear();
		}
	}

	/**
	 * Chooses the page to settle on at release; computeCurrentVelocity must run first. A fling
	 * needs speed above minFlingVelocity and travel from downX above minFlingDistance. A rightward
	 * fling keeps currentIndex and a leftward one returns currentIndex + 1; any other release
	 * settles on the nearer page.
	 */
	private int getFlingTargetIndex(MotionEvent motionEvent) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 16424, new Class[]{MotionEvent.class}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		} else if (motionEvent == null || velocityTracker == null) {
			return getCurrentMiddleIndex();
		} else {
			boolean shouldFlingToItem = Math.abs(velocityTracker.getXVelocity()) > minFlingVelocity && Math.abs(motionEvent.getX() - downX) > minFlingDistance;
			// A speed opposite to the overall travel, as when the finger reverses at the end of a
			// drag, cancels the fling.
			if (shouldFlingToItem && ((velocityTracker.getXVelocity() > 0 && motionEvent.getX() - downX < 0) || (velocityTracker.getXVelocity() < 0 && motionEvent.getX() - downX > 0))) {
				shouldFlingToItem = false;
			}

			if (shouldFlingToItem) {
				// currentIndex + 1 is not wrapped: animateToIndex only checks whether the target
				// equals currentIndex, and scrollByDelta wraps once the offset reaches a full
				// page.
				return (velocityTracker.getXVelocity() > 0 ? currentIndex : currentIndex + 1);
			} else {
				return getCurrentMiddleIndex();
			}
		}
	}

	/**
	 * Tells the transformer which page is in the middle; the animation argument is not read.
	 */
	private void notifyScrollSettled(ValueAnimator animation) {
		if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 16436, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
			if (this.scrollListener != null) {
				this.scrollListener.animateOut(this.getCurrentMiddleIndex());
			}
		}
	}

	/**
	 * Moves touchPoint to the newest pointer's position; it does nothing when no pointer is
	 * tracked or that pointer is absent from the event.
	 */
	private void updateTouchPoint(MotionEvent event) {
		if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16425, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
			if (pointerIds.size() == 0) {
				return;
			}
			int index = event.findPointerIndex(pointerIds.get(pointerIds.size() - 1));

			if (index >= 0) {
				if (event.getPointerCount() > index) {
					touchPoint.set(event.getX(index), event.getY(index));
				}
			}
		}
	}

	/**
	 * Looks up the id with indexOf first, because remove with an int removes by position; an id
	 * that was never recorded is ignored.
	 */
	private void removePointerId(MotionEvent motionEvent) {
		if (!PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 16427, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
			int index = pointerIds.indexOf(motionEvent.getPointerId(motionEvent.getActionIndex()));

			if (index >= 0) {
				pointerIds.remove(index);
			}
		}
	}

	/**
	 * Animates the offset to 0 to stay on currentIndex, or to a full itemWidth for any other
	 * index. Duration scales with the remaining distance: with duration 200, velocity 1, width 300
	 * and offset 75, moving on takes 200 * 0.75 = 150 ms and staying takes 50 ms.
	 */
	final void animateToIndex(long delay, int index, float velocity) {
		if (!PatchProxy.proxy(new Object[]{new Long(delay), new Integer(index), new Float(velocity)}, this, changeQuickRedirect, false, 16423, new Class[]{Long.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
			// Cancelling first keeps two animators from feeding deltas at the same time.
			if (scrollAnimator != null && scrollAnimator.isRunning()) {
				scrollAnimator.cancel();
			}
			if (index == currentIndex) {
				animationTarget = 0f;
				this.scrollAnimator = ValueAnimator.ofFloat(scrollOffset, 0).setDuration((long) ((scrollDuration * velocity) * (scrollOffset / getItemWidth())));
			} else {
				animationTarget = getItemWidth();
				this.scrollAnimator = ValueAnimator.ofFloat(scrollOffset, getItemWidth()).setDuration((long) ((scrollDuration * velocity) * (1 - scrollOffset / getItemWidth())));
			}
			this.scrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			// Each frame returns through onAnimationUpdate, which turns the absolute value into a
			// delta.
			scrollAnimator.addUpdateListener(this);
			// ScrollHandler passes the value returned by animateIn here, while touch release and
			// setItems pass 0.
			this.scrollAnimator.setStartDelay(delay);
			this.scrollAnimator.start();
		}
	}

	@Override
	public void onScrollStart() {
		// Stops auto scroll: it clears the flag that ScrollHandler reads and drops any pending
		// step; detaching also calls this.
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16439, new Class[0], Void.TYPE).isSupported) {
			autoScrollActive = false;
			scrollHandler.removeMessages(0);
		}
	}

	@Override
	public void onScrollEnd() {
		// Re-enables auto scroll and posts a step unless touching is set or a step is already
		// pending, so repeated calls do not queue a second step.
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16438, new Class[0], Void.TYPE).isSupported) {
			autoScrollActive = true;
			if (!touching) {
				if (!scrollHandler.hasMessages(0)) {
					scheduleAutoScroll();
				}
			}
		}
	}

	/**
	 * Draws one child with the transformer's canvas changes applied; save and restore keep them
	 * from leaking to the next child. The currentIndex parameter is the middle page chosen by
	 * dispatchDraw, not the field. offset lies in [-0.5, 0.5), and itemIndex arrives unwrapped, so
	 * it can be -1 or items.size().
	 */
	public boolean drawItem(Canvas canvas, View item, long drawingTime, int currentIndex, float offset, int position, int itemIndex) {
		Object[] params = new Object[]{canvas, item, new Long(drawingTime), new Integer(currentIndex), new Float(offset), new Integer(position), new Integer(itemIndex)};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] paramTypes = new Class[7];
		paramTypes[0] = Canvas.class;
		paramTypes[1] = View.class;
		paramTypes[2] = Long.TYPE;
		Class<Integer> intType = Integer.TYPE;
		paramTypes[3] = intType;
		paramTypes[4] = Float.TYPE;
		paramTypes[5] = intType;
		paramTypes[6] = intType;
		PatchProxyResult proxyResult = PatchProxy.proxy(params, this, redirect, false, 16433, paramTypes, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result);
		} else if (items == null) {
			// Without items, the plain child draw runs with no transform.
			return super.drawChild(canvas, item, drawingTime);
		} else {
			canvas.save();
			if (scrollListener != null) {
				scrollListener.transformPage(canvas, this, item, currentIndex, offset, position, itemIndex, items.size(), reverseDirection, edgeSpacing);
			}
			boolean result = super.drawChild(canvas, item, drawingTime);
			canvas.restore();
			return result;
		}
	}

	/**
	 * Moves the carousel by a finger delta: a positive deltaX, from a finger moving right, lowers
	 * the offset toward the previous page. Example: 4 items, width 300, index 0, offset 20 and
	 * deltaX 50 give offset -30, which becomes index 3 with offset 270. It does nothing with fewer
	 * than two items or no width.
	 */
	public void scrollByDelta(float deltaX) {
		if (!PatchProxy.proxy(new Object[]{new Float(deltaX)}, this, changeQuickRedirect, false, 16431, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
			deltaX = -1 * deltaX;
			if (items == null || items.size() < 2 || getItemWidth() <= 0) {
				return;
			}
			if ((scrollOffset += deltaX) < 0) {
				// Wraps index 0 to the last page and otherwise steps back by one.
				int pageIndex = (currentIndex - 1 < 0 ? items.size() : currentIndex) - 1;
				currentIndex = pageIndex;
				scrollOffset += getItemWidth();
			}
			if (scrollOffset >= getItemWidth()) {
				currentIndex = (currentIndex + 1) % items.size();
				scrollOffset -= getItemWidth();
			}
			if (scrollListener != null) {
				// Position in fractional pages: index 1 with offset 150 of 300 gives 1.5.
				scrollListener.onScrolled(deltaX, currentIndex + scrollOffset / getItemWidth());
			}
			boolean noChange = lastIndex == currentIndex || lastIndex == -1;
			if (!noChange) {
				reverseDirection = (currentIndex + 1) % items.size() == lastIndex;
			}
			lastIndex = currentIndex;
			reverseDirection = reverseDirection && scrollOffset != 0;
			invalidate();
		}
	}

    public int getItemWidth() {
		return itemWidth;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 16435, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
			// A full animated fraction marks the final frame, which lands on animationTarget: notify
			// the transformer, release touching, re-arm auto scroll and stop further updates.
			float animatedValue = (float) animation.getAnimatedValue();
			if (animation.getAnimatedFraction() >= 1f) {
				animatedValue = animationTarget;
				notifyScrollSettled(animation);
				touching=false;
				if (autoScrollActive) {
					scheduleAutoScroll();
				}
				animation.cancel();
			}
			// The animator yields absolute offsets while scrollByDelta takes finger deltas of
			// opposite sign, so passing scrollOffset - value lands exactly on value. Example:
			// offset 100 and value 160 pass -60, which is negated to +60. At itemWidth the offset
			// wraps to 0 and the index advances.
			scrollByDelta(-1 * animatedValue + scrollOffset);
		}
	}

	@Override
	public void onAttachedToWindow() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16421, new Class[0], Void.TYPE).isSupported) {
			// Re-adds the items removed on detach and restarts auto scroll through onScrollEnd.
			super.onAttachedToWindow();
			addItemViews();
			onScrollEnd();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16422, new Class[0], Void.TYPE).isSupported) {
			super.onDetachedFromWindow();
			// Auto scroll stops before the children go; the items list is kept, so attaching again
			// restores them.
			onScrollStart();
			removeAllViews();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// With a disabled transformer, events go to the frame layout unchanged. DOWN resets
		// pointers, velocity and animation. POINTER_DOWN and POINTER_UP switch the driving
		// pointer, and MOVE drags once horizontal travel passes touchSlop. UP or CANCEL animates
		// to the chosen page.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 16420, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		} else if (scrollListener != null && !scrollListener.isEnabled()) {
			return super.onTouchEvent(motionEvent);
		} else {
			// Set on every handled event, which blocks auto steps; it is cleared only on the final
			// frame of the release animation.
			touching = true;
			if (velocityTracker != null) {
				velocityTracker.addMovement(motionEvent);
			}
			// A tap fires here, before isDragging is reset below, and the release branch still
			// settles the page afterwards.
			if (!isDragging && motionEvent.getAction() == MotionEvent.ACTION_UP) {
				// 点击滚动图组件
				if (itemClickListener != null) {
					itemClickListener.onPageSelected(getCurrentMiddleIndex());
				}
			}
			boolean returnValue = super.onTouchEvent(motionEvent);
			if (items == null || items.size() < 1) {
				return returnValue;
			} else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				scrollHandler.removeMessages(0);
				downX = motionEvent.getX();
				clearPointerIds();
				addPointerId(motionEvent);
				updateTouchPoint(motionEvent);
				// A zero delta still refreshes lastIndex and reverseDirection and redraws, without
				// moving.
				scrollByDelta(0);
				if (scrollListener != null) {
					scrollListener.animateIn(getCurrentMiddleIndex());
				}
				if (scrollAnimator != null && scrollAnimator.isRunning()) {
					scrollAnimator.cancel();
				}
				// The cancelled animator never reaches its final frame, so touching stays true
				// until the release animation ends.
				scrollAnimator = null;
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				} else {
					velocityTracker.clear();
				}
				velocityTracker.addMovement(motionEvent);
				return true;
			} else if ((motionEvent.getAction() & 0xFF) == MotionEvent.ACTION_POINTER_DOWN) {
				addPointerId(motionEvent);
				updateTouchPoint(motionEvent);
				return true;
			} else if ((motionEvent.getAction() & 0xFF) == MotionEvent.ACTION_POINTER_UP) {
				removePointerId(motionEvent);
				updateTouchPoint(motionEvent);
				return true;
			} else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
				float deltaX = getDeltaX(motionEvent);
				float deltaY = getDeltaY(motionEvent);

				// touchPoint is only updated once dragging, so the slop test applies to total
				// travel since the last touch point. Horizontal must also outweigh vertical.
				if (!isDragging && Math.abs(deltaX) >= touchSlop) {
					if (Math.abs(deltaY) < Math.abs(deltaX)) {
						isDragging = true;
					}
				}
				if (!isDragging) {
					return true;
				}
				updateTouchPoint(motionEvent);
				// Keeps the parent from intercepting the rest of this gesture; UP or CANCEL
				// releases it.
				getParent().requestDisallowInterceptTouchEvent(true);

				if (deltaX != 0) {
					scrollByDelta(deltaX);
				}
				return true;
			} else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				clearPointerIds();
				isDragging = false;
				getParent().requestDisallowInterceptTouchEvent(false);
				if (velocityTracker != null) {
					// Velocity in pixels per second, capped at the platform's maximum fling
					// velocity.
					velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity());
				}
				int fling = getFlingTargetIndex(motionEvent);
				// A duration factor, not a speed: itemWidth / scrollDuration is the default px/ms,
				// divided by the measured px/ms. Example: width 300, duration 200 and 3000 px/s
				// give 1.5 / 3 = 0.5, halving the animation. A zero speed gives infinity, which
				// clamps to 1.
				float velocity = velocityTracker == null ? 1 : 1 * getItemWidth() / (float) scrollDuration / (velocityTracker.getXVelocity() / 1000);
				velocity = Math.abs(velocity) > 1 ? 1 : Math.abs(velocity);
				if (velocity < .1f) velocity = .1f;
				if (velocity > 1.1f) velocity = 1.1f;

				if (velocityTracker != null) {
					// Recycled on every release and obtained again on the next DOWN.
					velocityTracker.recycle();
				}
				velocityTracker = null;

				animateToIndex(0, fling, velocity);
				return true;
			} else {
				return returnValue;
			}
		}
	}

	/**
	 * 设置每项宽度
	 */
	public void setItemWidth(int widths) {
		// Page width in pixels; at 0, scrollByDelta ignores moves and getCurrentMiddleIndex
		// returns 0.
		this.itemWidth = widths;
	}

	/**
	 * 设置是否自动滚动
	 */
	public void setCanAutoScroll(boolean canAutoScroll) {
		// Read only when a step is scheduled, so turning it off leaves an already posted step in
		// place.
		this.canAutoScroll = canAutoScroll;
	}

	public void setOnClickItemListener(OnPageSelectedListener onClickItemListener) {
		// A null listener is ignored, so this cannot clear an existing one.
		if (onClickItemListener == null) {
			return;
		}
		this.itemClickListener = onClickItemListener;
	}

	/**
	 * 设置所有的子控件
	 */
	public void setItems(ArrayList<View> items, PageTransformer transformer) {
		// Replaces pages and transformer, keeping the list reference, and resets to page 0 after
		// dropping any pending step and running animation. The transformer gets animateIn,
		// onScrolled(0, 0) and animateOut in that order. The final zero-length animation clears
		// touching on its one frame and may schedule auto scroll.
		if (!PatchProxy.proxy(new Object[]{items, transformer}, this, changeQuickRedirect, false, 16418, new Class[]{ArrayList.class, PageTransformer.class}, Void.TYPE).isSupported) {
			scrollHandler.removeMessages(0);
			if (scrollAnimator != null&&scrollAnimator.isRunning()) {
				scrollAnimator.cancel();
				scrollAnimator = null;
			}
			this.items = items;
			this.scrollListener = transformer;
			// The old pages go first, so addItemViews adds the new parentless ones.
			removeAllViews();
			addItemViews();
			currentIndex = 0;
			scrollOffset = 0;
			if (scrollListener != null) {
				scrollListener.animateIn(getCurrentMiddleIndex());
				scrollListener.onScrolled(0, 0);
				scrollListener.animateOut(getCurrentMiddleIndex());
			}
			animateToIndex(0, currentIndex, 1f);
		}
	}

	/**
	 * 延时发送自动滚动消息
	 */
	public void scheduleAutoScroll() {
		// Posts one step after autoScrollDelay ms only when there are at least two pages and auto
		// scroll is enabled.
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16437, new Class[0], Void.TYPE).isSupported) {
			if (this.items != null && this.items.size() >= 2 && this.canAutoScroll) {
				this.scrollHandler.sendEmptyMessageDelayed(0, (long) this.autoScrollDelay);
			}
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// Draws at most three pages: the previous, middle and next, with wrapped positions; later
		// draws land on top. Example: 5 items, width 300, currentIndex 4 and offset 200 give
		// middle (4 + 1) % 5 = 0 and fraction -200/300 + 1 = 0.33, so pages 4, 0 and 1 are drawn.
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 16432, new Class[]{android.graphics.Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		if (items == null) {
			super.dispatchDraw(canvas);
		} else if (items.size() == 0) {
			super.dispatchDraw(canvas);
		} else if (items.size() == 1) {
			this.drawItem(canvas, items.get(0), getDrawingTime(), 0, 0, 0, 0);
		} else if (items.size() <= currentIndex) {
			super.dispatchDraw(canvas);
		} else {
			float offsetPercent = -1 * this.scrollOffset * 1f / getItemWidth();
			int nextIndex = currentIndex;
			// Integer halving: a width of 301 switches pages at an offset above 150.
			if (this.scrollOffset > getItemWidth() / 2) {
				nextIndex = (currentIndex + 1) % items.size();
				offsetPercent+=1f;
			}
			int leftIndex=nextIndex-1;
			leftIndex=leftIndex>=0?leftIndex:items.size()-1;
			this.drawItem(canvas, items.get(leftIndex), getDrawingTime(), nextIndex, offsetPercent, leftIndex, nextIndex-1);
			this.drawItem(canvas, items.get(nextIndex), getDrawingTime(), nextIndex, offsetPercent, nextIndex, nextIndex);
			this.drawItem(canvas, items.get((nextIndex+1)%items.size()), getDrawingTime(), nextIndex, offsetPercent, (nextIndex+1)%items.size(), nextIndex+1);
		}
	}

}
