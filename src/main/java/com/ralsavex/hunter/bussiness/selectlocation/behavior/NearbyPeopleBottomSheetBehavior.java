/*
 * Drives a CoordinatorLayout child as a vertical sheet that rests at three heights (expanded, half
 * expanded, collapsed), plus a hidden position at the parent's bottom edge when hideable is set.
 * onLayoutChild works out the resting offsets from the parent height, peek height and
 * half-expanded margin. It then places the child by the current state and sets up a
 * ViewDragHelper. Drags that start on the sheet pass through onInterceptTouchEvent and
 * onTouchEvent into dragCallback, while drags that start in a nested scrolling child move the
 * sheet in onNestedPreScroll. Both paths end in calculateSettleTarget, which picks a target top
 * and state; SettleRunnable animates the move, and state changes during drags and settles go
 * through setStateInternal, which notifies the optional SlideCallback.
 */
package com.ralsavex.hunter.bussiness.selectlocation.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.VisibleForTesting;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;
import androidx.customview.view.AbsSavedState;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * V is the sheet view type. The behavior holds it only through viewRef, a weak reference renewed
 * on every layout pass, so the sheet is not kept alive by its behavior.
 */
public class NearbyPeopleBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Passed to the PatchProxy.proxy call at the top of most methods in this class. When that call
     * reports isSupported, the method returns the proxy's result and skips its own body. Inner
     * classes hold their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The bottom sheet is half expanded. */
    private static final int STATE_HALF_EXPANDED = 0;

    /** The bottom sheet is dragging. */
    public static final int STATE_DRAGGING = 3;

    /** The bottom sheet is settling. */
    public static final int STATE_SETTLING = 4;

    /** The bottom sheet is expanded. */
    public static final int STATE_EXPANDED = 2;

    /** The bottom sheet is collapsed. */
    public static final int STATE_COLLAPSED = 1;

    /** The bottom sheet is hidden. */
    public static final int STATE_HIDDEN = 5;

    /**
     * Source-only marker for ints that hold one of the STATE_ constants; it has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * Peek height value that marks an unspecified peek height. It can be passed to {@link
     * #setPeekHeight(int)}.
     */
    public static final int PEEK_HEIGHT_AUTO = -1;

    /**
     * Callback for monitoring events about bottom sheets.
     */
    public abstract static class SlideCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SlideCallback() {
        }

        /**
         * Called by setStateInternal each time the state actually changes, and only while the
         * sheet view is still reachable.
         */
        public abstract void onStateChanged(View bottomSheet, int newState);

        /**
         * slideOffset is 1 at expandedOffset, 0 at collapsedOffset, and negative below the
         * collapsed point, reaching -1 at parentHeight; see dispatchOnSlide for the arithmetic.
         */
        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    /**
     * Visible strip height in pixels at STATE_COLLAPSED; setPeekHeight keeps it at zero or above.
     * It is also the divisor in shouldHide.
     */
    private int peekHeight;

    /**
     * When true, shouldHide returns true without looking at position or velocity, so any release
     * that reaches that check hides the sheet.
     */
    private boolean skipCollapsed;

    private int reserved = 0;

    /**
     * Enables the hidden position: it widens the vertical clamp and drag range down to
     * parentHeight, and lets setState and settleToState accept STATE_HIDDEN.
     */
    boolean hideable;

    /**
     * Top of the sheet when fully expanded: parentHeight minus the sheet height, floored at 0.
     */
    int expandedOffset;

    /**
     * Top at STATE_COLLAPSED: parentHeight minus peekHeight, never above expandedOffset.
     */
    int collapsedOffset;

    /**
     * Top at STATE_HALF_EXPANDED: parentHeight minus halfExpandedMargin, never above
     * expandedOffset.
     */
    int halfExpandedOffset;

    /**
     * Current state, which may be the transient STATE_DRAGGING or STATE_SETTLING while the sheet
     * moves.
     */
    int state = STATE_HALF_EXPANDED;

    /**
     * Resting state the sheet last settled to or is now settling toward. calculateSettleTarget
     * reads it to choose where the next release goes.
     */
    int lastStableState = STATE_HALF_EXPANDED;

    /**
     * Created on the first onLayoutChild and reused afterwards; it drives capture, dragging and
     * the settling animations.
     */
    ViewDragHelper dragHelper;

    /**
     * Set when a gesture starts outside both the sheet and its scrolling child, or while the sheet
     * is not shown. Such gestures are neither intercepted nor claimed until ACTION_UP or
     * ACTION_CANCEL clears the flag.
     */
    private boolean ignoreEvents;

    /**
     * True once onNestedPreScroll has run during the current nested scroll. It switches
     * calculateSettleTarget to its velocity-based branch, and it is cleared at the start and end
     * of each nested scroll.
     */
    private boolean nestedScrolled;

    /**
     * Parent height from the last layout pass; it is also the top offset of the hidden position.
     */
    int parentHeight;

    /**
     * Pointer that went down on the nested scrolling child, or invalid. tryCaptureView compares
     * against it, and getYVelocity reads the velocity of this pointer.
     */
    int activePointerId;

    /**
     * Y of the last ACTION_DOWN seen in onInterceptTouchEvent; both touch handlers measure
     * vertical travel from it against the touch slop.
     */
    private int initialY;

    /**
     * True while a gesture that began on the scrolling child is in progress. It stops
     * tryCaptureView from taking the sheet, so nested scrolling handles the movement instead.
     */
    boolean touchingScrollingChild;

    /**
     * Collects motion for getYVelocity. reset recycles and drops it on each ACTION_DOWN, and the
     * next event obtains a fresh one.
     */
    private VelocityTracker velocityTracker;

    /**
     * Last dy from onNestedPreScroll. onStopNestedScroll passes it to calculateSettleTarget as the
     * velocity, so only its sign, and whether it is zero, matter there.
     */
    private int lastNestedScrollDy;

    WeakReference<V> viewRef;

    /**
     * First view in the sheet's tree with nested scrolling enabled, or a reference to null when
     * there is none; found on each layout by findScrollingChild.
     */
    WeakReference<View> nestedScrollingChildRef;

    /**
     * Distance from the parent's bottom up to the sheet's top when half expanded. It is read only
     * when attrs is non-null and otherwise stays 0, which puts halfExpandedOffset at parentHeight.
     */
    private int halfExpandedMargin;

    /**
     * Upper bound, in pixels per second, passed to computeCurrentVelocity.
     */
    private float maxFlingVelocity;

    /**
     * Receiver for onStateChanged and onSlide; both calls are skipped while it is null.
     */
    private SlideCallback callback;

    /**
     * Bridges ViewDragHelper to the sheet. It decides capture, keeps movement vertical and within
     * the offsets, reports slides, and picks a settle target when the finger lifts.
     */
    private final ViewDragHelper.Callback dragCallback =
            new ViewDragHelper.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean tryCaptureView(View child, int pointerId) {
                    Object[] objArr = new Object[2];
                    objArr[0] = child;
                    objArr[1] = new Integer(pointerId);
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class[] clsArr = new Class[2];
                    clsArr[0] = View.class;
                    Class cls = Integer.TYPE;
                    clsArr[1] = cls;
                    Class cls2 = Boolean.TYPE;
                    PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8902, clsArr, cls2);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    // A drag already owns the sheet, so a second capture is refused.
                    if (state == STATE_DRAGGING) {
                        return false;
                    }
                    // Gestures that began on the scrolling child are left to the nested scrolling
                    // callbacks.
                    if (touchingScrollingChild) {
                        return false;
                    }
                    // When expanded, the scrolling child's own pointer may not drag the sheet
                    // while that child can still scroll toward its start.
                    if (state == STATE_EXPANDED && activePointerId == pointerId) {
                        View scroll = nestedScrollingChildRef.get();
                        if (scroll != null && scroll.canScrollVertically(-1)) {
                            // Let the content scroll up
                            return false;
                        }
                    }
                    // Only the sheet view itself is ever captured.
                    return viewRef != null && viewRef.get() == child;
                }

                @Override
                public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                    Object[] objArr = {changedView, new Integer(left), new Integer(top), new Integer(dx), new Integer(dy)};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class[] clsArr = new Class[5];
                    clsArr[0] = View.class;
                    Class cls = Integer.TYPE;
                    clsArr[1] = cls;
                    clsArr[2] = cls;
                    clsArr[3] = cls;
                    clsArr[4] = cls;
                    if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8903, clsArr, Void.TYPE).isSupported) {
                        return;
                    }
                    // Every move of the captured sheet, whether by finger or by a settle
                    // animation, is reported as a slide offset.
                    dispatchOnSlide(top);
                }

                @Override
                public void onViewDragStateChanged(int state) {
                    if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 8904, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The parameter shadows the state field. 1 is ViewDragHelper's dragging state;
                    // other drag states leave the field alone, because release and settle code set
                    // it.
                    if (state == 1) {
                        setStateInternal(STATE_DRAGGING);
                    }
                }

                @Override
                public void onViewReleased(View releasedChild, float xvel, float yvel) {
                    Object[] objArr = {releasedChild, new Float(xvel), new Float(yvel)};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class[] clsArr = new Class[3];
                    clsArr[0] = View.class;
                    clsArr[1] = Float.TYPE;
                    clsArr[2] = Float.TYPE;
                    if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8905, clsArr, Void.TYPE).isSupported) {
                        return;
                    }
                    // calculateSettleTarget ignores the velocity unless a nested scroll happened.
                    // A plain drag therefore goes from collapsed to half expanded, and from any
                    // other state to expanded.
                    int[] calculateSettleTarget = calculateSettleTarget(releasedChild, yvel);
                    int targetTop = calculateSettleTarget[0];
                    int targetState = calculateSettleTarget[1];
                    // settleCapturedViewAt returns true while more frames are needed;
                    // SettleRunnable then keeps stepping the animation and applies targetState at
                    // the end. If the sheet is already at the target, the state is set at once.
                    if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), targetTop)) {
                        setStateInternal(STATE_SETTLING);
                        ViewCompat.postOnAnimation(releasedChild, new SettleRunnable(releasedChild, targetState));
                    } else {
                        setStateInternal(targetState);
                    }
                    // The destination is recorded now, before the animation ends, so a gesture
                    // that interrupts it plans from the destination.
                    lastStableState = targetState;
                }

                @Override
                public int clampViewPositionVertical(View child, int top, int dy) {
                    Object[] objArr = {child, new Integer(top), new Integer(dy)};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class[] clsArr = new Class[3];
                    clsArr[0] = View.class;
                    Class cls = Integer.TYPE;
                    clsArr[1] = cls;
                    clsArr[2] = cls;
                    PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8906, clsArr, cls);
                    // Limits top to expandedOffset above and to collapsedOffset below, or to
                    // parentHeight when hideable. With offsets 200 and 1700, a drag to top 100 is
                    // held at 200.
                    return proxy.isSupported ? ((Integer) proxy.result).intValue() : MathUtils.clamp(top, expandedOffset, hideable ? parentHeight : collapsedOffset);
                }

                @Override
                public int clampViewPositionHorizontal(View child, int left, int dx) {
                    Object[] objArr = {child, new Integer(left), new Integer(dx)};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class[] clsArr = new Class[3];
                    clsArr[0] = View.class;
                    Class cls = Integer.TYPE;
                    clsArr[1] = cls;
                    clsArr[2] = cls;
                    PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8907, clsArr, cls);
                    // Returns the current left, so the sheet never moves sideways.
                    return proxy.isSupported ? ((Integer) proxy.result).intValue() : child.getLeft();
                }

                @Override
                public int getViewVerticalDragRange(View child) {
                    // Equals the span of the vertical clamp, for example 1700 - 200 = 1500 when
                    // not hideable.
                    return hideable ? parentHeight - expandedOffset : collapsedOffset - expandedOffset;
                }
            };

    public NearbyPeopleBottomSheetBehavior() {
    }

    /**
     * Reads the peek height and skipCollapsed from the material sheet attribute set by index, then
     * halfExpandedMargin from this behavior's own styleable. It also caches the platform's maximum
     * fling velocity for getYVelocity.
     */
    public NearbyPeopleBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.BottomSheetBehavior_Layout);

        // If the raw value at index 8 holds PEEK_HEIGHT_AUTO, it is passed through unchanged.
        // Otherwise it is resolved as a dimension in pixels, with PEEK_HEIGHT_AUTO as the default.
        TypedValue value = a.peekValue(8);
        if (value != null && value.data == PEEK_HEIGHT_AUTO) {
            setPeekHeight(value.data);
        } else {
            setPeekHeight(
                    a.getDimensionPixelSize(8, PEEK_HEIGHT_AUTO));
        }
        setSkipCollapsed(
                a.getBoolean(10, false));

        // The first TypedArray is recycled before the second is obtained; a recycled array must
        // not be read again.
        a.recycle();
        a = context.obtainStyledAttributes(attrs, R.styleable.NearbyPeopleBottomSheetBehavior);
        if (attrs != null) {
            halfExpandedMargin = (int) a.getDimension(0, 0);
        }
        a.recycle();
        this.maxFlingVelocity = (float) ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    /**
     * Transient states are not restored: a sheet saved mid-drag or mid-settle comes back
     * collapsed. The next onLayoutChild places the sheet according to this restored state.
     */
    @Override
    public void onRestoreInstanceState(
            CoordinatorLayout parent, V child, Parcelable state) {
        if (PatchProxy.proxy(new Object[]{parent, child, state}, this, changeQuickRedirect, false, 8882, new Class[]{CoordinatorLayout.class, View.class, Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(parent, child, ss.getSuperState());

        if (ss.state == STATE_DRAGGING || ss.state == STATE_SETTLING) {
            this.state = STATE_COLLAPSED;
        } else {
            this.state = ss.state;
        }
    }

    /**
     * Saves only the current state alongside the superclass state; the offsets are recomputed on
     * the next layout pass.
     */
    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = CoordinatorLayout.class;
        Class cls = Parcelable.class;
        clsArr[1] = View.class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, child}, this, changeQuickRedirect2, false, 8881, clsArr, cls);
        return proxy.isSupported ? (Parcelable) proxy.result : new SavedState(super.onSaveInstanceState(parent, child), state);
    }

    /**
     * Lays the child out normally, recomputes the resting offsets, then shifts the child for the
     * current state. Example: parentHeight 2000, child height 1800, peekHeight 300 and
     * halfExpandedMargin 1000 give expandedOffset 200, collapsedOffset 1700 and halfExpandedOffset
     * 1000.
     */
    @Override
    public boolean onLayoutChild(
            CoordinatorLayout parent, V child, int layoutDirection) {
        Object[] objArr = new Object[3];
        objArr[0] = parent;
        objArr[1] = child;
        objArr[2] = new Integer(layoutDirection);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = CoordinatorLayout.class;
        clsArr[1] = View.class;
        Class cls = Integer.TYPE;
        clsArr[2] = cls;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8883, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Carries fitsSystemWindows over from the parent, so the sheet handles window insets as
        // its parent does.
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            ViewCompat.setFitsSystemWindows(child, true);
        }

        // Offset the bottom sheet
        int savedTop = child.getTop();
        // savedTop was taken before this call, which may move the child. The dragging and settling
        // branch below uses it to keep the sheet where it was.
        parent.onLayoutChild(child, layoutDirection);

        parentHeight = parent.getHeight();
        expandedOffset = Math.max(0, parentHeight - child.getHeight());
        collapsedOffset = Math.max(parentHeight - peekHeight, expandedOffset);
        halfExpandedOffset = Math.max(parentHeight - halfExpandedMargin, expandedOffset);

        // Each branch shifts the child down from wherever the parent just placed it.
        if (state == STATE_EXPANDED) {
            ViewCompat.offsetTopAndBottom(child, expandedOffset);
        } else if (hideable && state == STATE_HIDDEN) {
            ViewCompat.offsetTopAndBottom(child, parentHeight);
        } else if (state == STATE_COLLAPSED) {
            ViewCompat.offsetTopAndBottom(child, collapsedOffset);
        } else if (state == STATE_HALF_EXPANDED) {
            ViewCompat.offsetTopAndBottom(child, halfExpandedOffset);
        } else if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            // Shifts by the difference, so a moving sheet lands back on its pre-layout top and a
            // layout pass in mid-gesture does not make it jump.
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
        }
        // Created once; later layouts reuse the same helper and callback.
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        viewRef = new WeakReference<>(child);
        // Rescanned on every layout pass; findScrollingChild returns null when no view in the tree
        // has nested scrolling enabled.
        nestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));

        return true;
    }

    /**
     * Accepts only vertical nested scrolls, and clears the per-scroll bookkeeping first, so the
     * last scroll's dy cannot leak into the next settle.
     */
    @Override
    public boolean onStartNestedScroll(
            CoordinatorLayout coordinatorLayout,
            V child,
            View directTargetChild,
            View target,
            int axes) {
        lastNestedScrollDy = 0;
        nestedScrolled = false;
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Moves the sheet before the scrolling child scrolls. Upward movement goes to the sheet until
     * it reaches expandedOffset; downward movement goes to it only once the child is at its top.
     * consumed[1] reports how much of dy the sheet took.
     */
    @Override
    public void onNestedPreScroll(
            CoordinatorLayout coordinator,
            V child,
            View target,
            int dx,
            int dy,
            int[] consumed) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = CoordinatorLayout.class;
        clsArr[1] = View.class;
        clsArr[2] = View.class;
        Class cls = Integer.TYPE;
        clsArr[3] = cls;
        clsArr[4] = cls;
        clsArr[5] = int[].class;
        if (PatchProxy.proxy(new Object[]{coordinator, child, target, new Integer(dx), new Integer(dy), consumed}, this, changeQuickRedirect2, false, 8886, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Nested scrolls from any view other than the one found during layout are ignored.
        if (target != nestedScrollingChildRef.get()) {
            return;
        }

        int currentTop = child.getTop();
        int newTop = currentTop - dy;
        // Positive dy means the content is moving up, so the sheet's top decreases.
        boolean isScrollingUp = dy > 0;
        boolean isScrollingDown = dy < 0;

        if (isScrollingUp) {
            // Stops exactly at expandedOffset. Example: top 220, dy 50 and expandedOffset 200 give
            // newTop 170, so consumed[1] is 20, the sheet moves to 200 and becomes expanded, and
            // the other 30 is left for the child.
            if (newTop < expandedOffset) {
                consumed[1] = currentTop - expandedOffset;
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                setStateInternal(STATE_EXPANDED);
                lastStableState = STATE_EXPANDED;
            } else {
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                setStateInternal(STATE_DRAGGING);
            }
        } else if (isScrollingDown) {
            // The sheet is pulled down only once the child is scrolled to its top; until then the
            // child scrolls itself and nothing is consumed.
            if (!target.canScrollVertically(-1)) {
                // Without hideable the sheet stops at collapsedOffset; a hideable sheet is moved
                // by the full dy.
                if (newTop > collapsedOffset && !hideable) {
                    consumed[1] = currentTop - collapsedOffset;
                    ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                    setStateInternal(STATE_COLLAPSED);
                    lastStableState = STATE_COLLAPSED;
                } else {
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(child, -dy);
                    setStateInternal(STATE_DRAGGING);
                }
            }
        }
        // Runs even when nothing was consumed, and it marks the scroll as having happened, which
        // sends calculateSettleTarget into its nested branch.
        dispatchOnSlide(child.getTop());
        lastNestedScrollDy = dy;

        nestedScrolled = true;
    }

    /**
     * Settles the sheet when a nested scroll ends. If it sits at expandedOffset it is simply
     * expanded. Otherwise, if this scroll moved it through the tracked child, a target is chosen
     * from the last dy and animated to.
     */
    @Override
    public void onStopNestedScroll(
            CoordinatorLayout coordinatorLayout,
            V child,
            View target) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = CoordinatorLayout.class;
        clsArr[1] = View.class;
        clsArr[2] = View.class;
        if (PatchProxy.proxy(new Object[]{coordinatorLayout, child, target}, this, changeQuickRedirect2, false, 8887, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Checked before the target test, so reaching the top through any nested scroll records
        // STATE_EXPANDED.
        if (child.getTop() == expandedOffset) {
            setStateInternal(STATE_EXPANDED);
            lastStableState = STATE_EXPANDED;
            nestedScrolled = false;
            return;
        }
        if (nestedScrollingChildRef != null && target == nestedScrollingChildRef.get() && nestedScrolled) {
            int[] calculateSettleTarget = calculateSettleTarget(child, lastNestedScrollDy);
            int targetTop = calculateSettleTarget[0];
            int targetState = calculateSettleTarget[1];
            // smoothSlideViewTo is used here because no view is captured; SettleRunnable finishes
            // the animation frame by frame.
            if (dragHelper.smoothSlideViewTo(child, child.getLeft(), targetTop)) {
                setStateInternal(STATE_SETTLING);
                ViewCompat.postOnAnimation(child, new SettleRunnable(child, targetState));
            } else {
                setStateInternal(targetState);
            }
            lastStableState = targetState;
            nestedScrolled = false;
        }
    }

    /**
     * Returning true consumes the fling before the child sees it. For the tracked child this
     * happens whenever the sheet is not expanded; once expanded, the superclass decides. Flings
     * from other views return false.
     */
    @Override
    public boolean onNestedPreFling(
            CoordinatorLayout coordinatorLayout,
            V child,
            View target,
            float velocityX,
            float velocityY) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = CoordinatorLayout.class;
        clsArr[1] = View.class;
        clsArr[2] = View.class;
        Class cls = Float.TYPE;
        clsArr[3] = cls;
        clsArr[4] = cls;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{coordinatorLayout, child, target, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect2, false, 8889, clsArr, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : target == nestedScrollingChildRef.get() && (state != STATE_EXPANDED || super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY));
    }

    /**
     * Decides whether the coordinator takes the gesture away from the sheet's children. The drag
     * helper's own check comes first, then a fallback for moves past the touch slop that start
     * outside the scrolling child.
     */
    @Override
    public boolean onInterceptTouchEvent(
            CoordinatorLayout parent, V child, MotionEvent event) {
        Object[] objArr = {parent, child, event};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = CoordinatorLayout.class;
        clsArr[1] = View.class;
        clsArr[2] = MotionEvent.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8884, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A sheet that is not shown ignores the rest of this gesture.
        if (!child.isShown()) {
            ignoreEvents = true;
            return false;
        }
        int action = event.getActionMasked();
        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture drops the previous velocity tracker and active pointer before the down
            // is recorded.
            reset();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchingScrollingChild = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // Reset the ignore flag
                if (ignoreEvents) {
                    ignoreEvents = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                int initialX = (int) event.getX();
                initialY = (int) event.getY();
                // A down on the scrolling child marks the gesture as nested scrolling and records
                // its pointer.
                View scroll = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
                if (scroll != null && parent.isPointInChildBounds(scroll, initialX, initialY)) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                    touchingScrollingChild = true;
                }
                // The gesture is ignored only when it starts outside both the scrolling child and
                // the sheet; reset has just made activePointerId invalid, so it is valid here only
                // after a down on the scrolling child.
                ignoreEvents =
                        activePointerId == MotionEvent.INVALID_POINTER_ID
                                && !parent.isPointInChildBounds(child, initialX, initialY);
                break;
            default: // fall out
        }

        if (!ignoreEvents && dragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        // We have to handle cases that the ViewDragHelper does not capture the bottom sheet because
        // it is not the top most view of its parent. This is not necessary when the touch event is
        // happening over the scrolling content as nested scrolling logic handles that case.
        View scroll = nestedScrollingChildRef.get();
        return action == MotionEvent.ACTION_MOVE
                && scroll != null
                && !ignoreEvents
                && state != STATE_DRAGGING
                && !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY())
                && Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop();
    }

    /**
     * Feeds events to the drag helper and forces capture of the sheet once a move passes the touch
     * slop. The return value claims the gesture unless it is being ignored.
     */
    @Override
    public boolean onTouchEvent(
            CoordinatorLayout parent, V child, MotionEvent event) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = CoordinatorLayout.class;
        clsArr[1] = View.class;
        clsArr[2] = MotionEvent.class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, child, event}, this, changeQuickRedirect2, false, 8885, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!child.isShown()) {
            return false;
        }
        int action = event.getActionMasked();
        // Ignore dragging when initially the sheet is STATE_DRAGGING, i.e. the user if still
        // dragging, even if the sheet goes outside our view bounds or the view is released.
        if (state == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            // A new down while still dragging is claimed without reaching the helper, so the
            // ongoing drag is not restarted.
            return true;
        }
        // Events that arrive before the first layout are still tracked for velocity but do not
        // move the sheet.
        if (dragHelper != null) {
            dragHelper.processTouchEvent(event);
        }
        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            // reset runs after the helper has processed the down, so the helper has already seen
            // it.
            reset();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // The ViewDragHelper tries to capture only the top-most View. We have to explicitly tell it
        // to capture the bottom sheet in case it is not captured and the touch slop is passed.
        if (action == MotionEvent.ACTION_MOVE
                && !ignoreEvents
                && Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop()) {
            // captureChildView takes the sheet directly, without asking tryCaptureView.
            dragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
        }
        return !ignoreEvents;
    }

    /**
     * Stores a peek height of zero or more and recomputes collapsedOffset from the last known
     * parent height, e.g. 2000 - 300 = 1700. Before the first layout parentHeight is 0, so the
     * offset is 0 until onLayoutChild recomputes it. A layout is requested only when the sheet is
     * collapsed, the one state whose position depends on the peek height.
     */
    public final void setPeekHeight(int peekHeight) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(peekHeight)}, this, changeQuickRedirect2, false, 8890, clsArr, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        boolean layout = false;
        if (this.peekHeight != peekHeight) {
            this.peekHeight = Math.max(0, peekHeight);
            collapsedOffset = Math.max(parentHeight - this.peekHeight, expandedOffset);
            layout = true;
        }
        if (layout && state == STATE_COLLAPSED && viewRef != null) {
            V view = viewRef.get();
            if (view != null) {
                view.requestLayout();
            }
        }
    }

    /**
     * Public entry for moving the sheet. Before any layout only resting states are stored, to be
     * applied by the next layout; other values are dropped. Afterwards settleToState animates the
     * move, deferred with post while the parent has a layout pending, so it uses fresh offsets.
     */
    public final void setState(final int state) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect2, false, 8891, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (state == this.state) {
            return;
        }
        if (viewRef == null) {
            if (state == STATE_COLLAPSED || state == STATE_EXPANDED || state == STATE_HALF_EXPANDED || (hideable && state == STATE_HIDDEN)) {
                this.state = state;
                return;
            }
            return;
        }
        final View child = viewRef.get();
        if (child == null) {
            return;
        }

        final ViewParent tempParent = child.getParent();
        if (tempParent != null && tempParent.isLayoutRequested() && ViewCompat.isAttachedToWindow(child)) {
            child.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    // preRunMethod and sufRunMethod bracket the body on both exit paths, including
                    // the early return.
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8901, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    settleToState(child, state);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } else {
            settleToState(child, state);
        }
    }

    /**
     * May return STATE_DRAGGING or STATE_SETTLING while the sheet is moving.
     */
    public final int getState() {
        return state;
    }

    /**
     * Changes the state during gestures and animations. A value equal to the current state is
     * dropped, so the callback fires once per real change.
     */
    void setStateInternal(@State int state) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect2, false, 8892, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (this.state == state) {
            return;
        }
        this.state = state;
        V bottomSheet = viewRef.get();
        if (bottomSheet != null && callback != null) {
            callback.onStateChanged(bottomSheet, state);
        }
    }

    /**
     * Velocity in pixels per second (units of 1000 ms), capped at maxFlingVelocity and read for
     * activePointerId; positive values point down the screen.
     */
    private float getYVelocity() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Float.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 8896, new Class[0], cls);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
        return velocityTracker.getYVelocity(activePointerId);
    }

    public void setSkipCollapsed(boolean skipCollapsed) {
        this.skipCollapsed = skipCollapsed;
    }

    /**
     * Clears per-gesture tracking: the active pointer, and the velocity tracker, which is
     * recycled.
     */
    private void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activePointerId = ViewDragHelper.INVALID_POINTER;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Decides whether a release at or below the collapsed point hides the sheet, by projecting the
     * top 0.1 s ahead along the velocity. Example: collapsedOffset 1700, peekHeight 300, top 1750
     * and yvel 2000 give 1950, and 250 / 300 ≈ 0.83 > 0.5, so the sheet hides.
     */
    boolean shouldHide(View child, float yvel) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = View.class;
        clsArr[1] = Float.TYPE;
        Class cls = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{child, new Float(yvel)}, this, changeQuickRedirect2, false, 8894, clsArr, cls);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (skipCollapsed) {
            return true;
        }
        if (child.getTop() < collapsedOffset) {
            // It should not hide, but collapse.
            return false;
        }
        // Project the top a short way along the current velocity.
        final float slippingDistance = child.getTop() + yvel * 0.1F;
        // Hide once the projected top lies more than half a peek height away from the collapsed offset.
        return Math.abs(slippingDistance - collapsedOffset) / peekHeight > 0.5F;
    }

    /**
     * Depth-first search for the first view with nested scrolling enabled. It checks the view
     * itself before its children, in index order, and returns null when none qualifies.
     */
    @VisibleForTesting
    View findScrollingChild(View view) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = View.class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect2, false, 8895, clsArr, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }

        return null;
    }

    /**
     * Maps a resting state to its top offset and animates there. lastStableState is set before the
     * animation starts. Any other state, including STATE_HIDDEN when not hideable, throws
     * IllegalArgumentException.
     */
    void settleToState(View child, int state) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = View.class;
        clsArr[1] = Integer.TYPE;
        Class cls = Void.TYPE;
        if (PatchProxy.proxy(new Object[]{child, new Integer(state)}, this, changeQuickRedirect2, false, 8897, clsArr, cls).isSupported) {
            return;
        }
        int top;

        if (state == STATE_COLLAPSED) {
            top = collapsedOffset;
        } else if (state == STATE_HALF_EXPANDED) {
            top = halfExpandedOffset;
        } else if (state == STATE_EXPANDED) {
            top = expandedOffset;
        } else if (hideable && state == STATE_HIDDEN) {
            top = parentHeight;
        } else {
            throw new IllegalArgumentException("Illegal state argument: " + state);
        }

        lastStableState = state;

        // smoothSlideViewTo returns false when the sheet is already at top; the state is then set
        // directly and no SettleRunnable is posted.
        if (dragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, state));
        } else {
            setStateInternal(state);
        }
    }

    /**
     * Reports a slide offset of 1 at expandedOffset and 0 at collapsedOffset, with negative values
     * below that scaled by the hide distance. With offsets 200 and 1700 and parentHeight 2000: top
     * 1000 gives 700 / 1500 ≈ 0.47, and top 1850 gives -150 / 300 = -0.5.
     */
    void dispatchOnSlide(int top) {
        if (PatchProxy.proxy(new Object[]{new Integer(top)}, this, changeQuickRedirect, false, 8898, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        V bottomSheet = viewRef.get();
        if (bottomSheet != null && callback != null) {
            // The two ranges are scaled separately, so each side spans one unit of offset.
            if (top > collapsedOffset) {
                callback.onSlide(bottomSheet, (float) (collapsedOffset - top) /
                        (parentHeight - collapsedOffset));
            } else {
                callback.onSlide(bottomSheet, (float) (collapsedOffset - top) /
                        (collapsedOffset - expandedOffset));
            }
        }
    }

    /**
     * Returns {targetTop, targetState}. After a nested scroll, positive yvel opens one step
     * (collapsed to half, otherwise expanded), zero snaps to the nearest resting top, and negative
     * closes one step (expanded to half, otherwise collapsed) unless hiding applies. Without a
     * nested scroll the velocity is not used.
     */
    private int[] calculateSettleTarget(View child, float yvel) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = View.class;
        clsArr[1] = Float.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{child, new Float(yvel)}, this, changeQuickRedirect2, false, 8888, clsArr, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        // Returns the target top followed by the target state.
        int targetState;
        int targetTop;
        if (nestedScrolled) {
            if (yvel > 0.0F) {
                if (lastStableState == STATE_COLLAPSED) {
                    targetState = STATE_HALF_EXPANDED;
                    targetTop = halfExpandedOffset;
                } else {
                    targetState = STATE_EXPANDED;
                    targetTop = expandedOffset;
                }
            } else if (hideable && shouldHide(child, this.getYVelocity())) {
                targetState = STATE_HIDDEN;
                targetTop = parentHeight;
            } else if (yvel == 0.0F) {
                int currentTop = child.getTop();
                // Ties go to the more closed position. Example: expanded 200, half 1000, collapsed
                // 1700 and top 600: the first test ties at 400 and 400, so the next test compares
                // 400 with 1100, and half expanded wins.
                if (Math.abs(currentTop - expandedOffset) < Math.abs(currentTop - halfExpandedOffset)) {
                    targetState = STATE_EXPANDED;
                    targetTop = expandedOffset;
                } else if (Math.abs(currentTop - halfExpandedOffset) < Math.abs(currentTop - collapsedOffset)) {
                    targetState = STATE_HALF_EXPANDED;
                    targetTop = halfExpandedOffset;
                } else {
                    targetState = STATE_COLLAPSED;
                    targetTop = collapsedOffset;
                }
            } else if (lastStableState == STATE_EXPANDED) {
                targetState = STATE_HALF_EXPANDED;
                targetTop = halfExpandedOffset;
            } else {
                targetState = STATE_COLLAPSED;
                targetTop = collapsedOffset;
            }
        } else if (lastStableState == STATE_COLLAPSED) {
            targetState = STATE_HALF_EXPANDED;
            targetTop = halfExpandedOffset;
        } else {
            targetState = STATE_EXPANDED;
            targetTop = expandedOffset;
        }
        return new int[] {targetTop, targetState};
    }


    /**
     * Steps the drag helper's settle animation once per frame and re-posts itself while
     * continueSettling reports more work. When it stops, the target state is applied. As an inner
     * class it reads the behavior's current dragHelper on each frame.
     */
    @NBSInstrumented
    public class SettleRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final View mView;

        private final int mTargetState;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        SettleRunnable(View view, int targetState) {
            mView = view;
            mTargetState = targetState;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8914, new Class[0], Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            // A null helper ends the settle at once and applies the target state.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(mView, this);
            } else {
                setStateInternal(mTargetState);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Parcel form of the saved state: the superclass data comes first, then the state int. The
     * Parcel constructor reads them back in that same order.
     */
    public static class SavedState extends AbsSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;

        @State
        final int state;

        public static final Parcelable.Creator<SavedState> CREATOR =
                new ClassLoaderCreator<SavedState>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        Class[] clsArr = new Class[2];
                        clsArr[0] = Parcel.class;
                        clsArr[1] = ClassLoader.class;
                        Class cls = SavedState.class;
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in, loader}, this, changeQuickRedirect2, false, 8909, clsArr, cls);
                        // The loader is handed to the superclass state; the overload without a
                        // loader passes null.
                        return proxy.isSupported ? (SavedState) proxy.result : new SavedState(in, loader);
                    }

                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        Class[] clsArr = new Class[1];
                        clsArr[0] = Parcel.class;
                        Class cls = SavedState.class;
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect2, false, 8910, clsArr, cls);
                        return proxy.isSupported ? (SavedState) proxy.result : new SavedState(in, null);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            //noinspection ResourceType
            state = source.readInt();
        }

        public SavedState(Parcelable superState, @State int state) {
            super(superState);
            this.state = state;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            if (PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 8908, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(out, flags);
            // Written after the superclass data, matching the read order in the Parcel
            // constructor.
            out.writeInt(state);
        }
    }
}
