/*
 * Coordinates vertical nested scrolling between this outer list and one inner RecyclerView
 * supplied by a ScrollableChild, so drags and flings pass from one to the other at their edges. As
 * a nested-scroll parent it takes the inner list's drags and upward flings while the outer list is
 * not yet at its bottom. As a child it forwards its own steps to the inner list. Fling hand-off
 * shares flingScroller, flingingView and flingDirection: the side that starts a fling is recorded,
 * and when it goes idle the leftover simulated speed moves to the other side. An optional
 * ScrollInterceptor is asked first.
 */
package com.ralsavex.uilib.homescroll;

import android.widget.OverScroller;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.uilib.common.ZZRecyclerView;

import java.lang.reflect.Field;

public class HomeRecyclerView extends ZZRecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hooks checked before this class's own logic: true from onPreFling or onPreScroll stops this
     * class handling that step, and onTouchRelease is called on each ACTION_UP passing through
     * dispatchTouchEvent.
     */
    public interface ScrollInterceptor {
        boolean onPreFling(View target, float velocityX, float velocityY);

        boolean onPreScroll(View target, int dx, int dy, int[] consumed);

        void onTouchRelease();


    }

    /**
     * Implemented once by this class and handed out by getOnScrollableChildCallback; the inner
     * side reports which child it now shows and its scroll events, and those events drive the
     * inner-to-outer fling hand-off.
     */
    public interface ScrollableChildCallback {

        void onScrollableChildChanged(ScrollableChild scrollableChild);

        void onChildScrollStateChanged(RecyclerView scrollableView, int state);

        void onChildScrolled(RecyclerView view, int dx, int dy);
    }

    /**
     * Receives this list's own scroll events through the methods ending in 2, and the inner list's
     * events relayed by scrollableChildCallback.
     */
    public interface ScrollListener {

        void onChildScrollStateChanged(RecyclerView scrollableChild, int state);

        void onChildScrolled(RecyclerView view, int dx, int dy);

        void onScrollStateChanged2(RecyclerView recyclerView, int newState);

        void onScrolled2(RecyclerView recyclerView, int dx, int dy);
    }

    private final String tag = "HomeRecyclerView";
    private boolean enabled = false;
    private NestedScrollingParentHelper nestedScrollHelper;
    /**
     * Source of the inner list; scrollableView caches its getScrollableView result and is
     * refreshed when the child changes or, while still null, by isScrollableShown.
     */
    private ScrollableChild scrollableChild;
    private RecyclerView scrollableView;
    /**
     * Never moves a view: it only simulates a fling from a velocity so that getCurrVelocity can
     * tell how much speed is left when the fling passes to the other list.
     */
    private OverScroller flingScroller;
    private int touchSlop;
    private float downX, downY;
    /**
     * The list whose fling is being tracked; when that list reports idle while flingScroller still
     * runs, the leftover velocity goes to the other list.
     */
    private RecyclerView flingingView;
    /**
     * Sign of the tracked fling, needed because flingScroller is started with the absolute
     * velocity: 1 for a velocityY of zero or more, -1 otherwise.
     */
    private int flingDirection = 1;
    private ScrollInterceptor scrollInterceptor;
    private ScrollListener scrollListener;
    private ScrollableChildCallback scrollableChildCallback = new ScrollableChildCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrollableChildChanged(ScrollableChild scrollableChild) {
            if (PatchProxy.proxy(new Object[]{scrollableChild}, this, changeQuickRedirect, false, 37895, new Class[]{ScrollableChild.class}, Void.TYPE).isSupported) {
                return;
            }
            // Swaps in the new child and reads its scroll view at once, so later edge checks use
            // the new inner list.
            HomeRecyclerView.this.scrollableChild = scrollableChild;
            scrollableView = HomeRecyclerView.this.scrollableChild.getScrollableView();
        }

        @Override
        public void onChildScrolled(RecyclerView view, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 37897, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (scrollListener != null) {
                scrollListener.onChildScrolled(view, dx, dy);
            }

        }

        @Override
        public void onChildScrollStateChanged(RecyclerView view, int newState) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(newState)}, this, changeQuickRedirect, false, 37896, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The inner list stopped. If it was the list being flung and the simulation still has
            // speed, this list carries on with that speed in the recorded direction, then the
            // simulation is stopped so the speed is not handed off twice. Example: an inner fling
            // at -3000 reaching the top with 1200 left makes this list fling at -1200.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (flingingView == view) {
                    if (flingScroller != null) {
                        if (!flingScroller.isFinished()) {
                            fling(0, (int) flingScroller.getCurrVelocity() * flingDirection);
                            flingScroller.abortAnimation();
                        }
                    }
                }
            }
            if (scrollListener != null) {
                scrollListener.onChildScrollStateChanged(view, newState);
            }
        }
    };
    @Override
    public int getNestedScrollAxes() {
        return 2; // 只支持Y轴上的嵌套滚动
    }


    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // The same patch-redirect guard opens the other patched methods of this class; a supported
        // redirect replaces the body.
        Object[] objArr = {child, target, new Integer(axes)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = View.class;
        clsArr[1] = View.class;
        clsArr[2] = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 37871, clsArr, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        logScroll("onStartNestedScroll: Parent");
        // Every nested scroll is accepted; the direction and edge filtering happens later in
        // onNestedPreScroll and onNestedPreFling.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        if (PatchProxy.proxy(new Object[]{child, target, new Integer(axes)}, this, changeQuickRedirect, false, 37872, new Class[]{View.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logScroll("onNestedScrollAccepted: Parent");
        nestedScrollHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 37873, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        logScroll("onStopNestedScroll: Parent");
        nestedScrollHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed)}, this, changeQuickRedirect, false, 37874, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Leftover scroll from the inner list is not taken up here; this list moves only in
        // onNestedPreScroll.
        logScroll("onNestedScroll: Parent");
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(dx), new Integer(dy), consumed}, this, changeQuickRedirect, false, 37875, new Class[]{View.class, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        logScroll("onNestedPreScroll: Parent");

        if (scrollInterceptor != null) {
            final boolean intercept = scrollInterceptor.onPreScroll(target, dx, dy, consumed);
            if (intercept) {
                return;
            }
        }

        if (!isScrollableShown()) {
            return;
        }
        // Only steps made while the inner list is being dragged are shared; while it settles from
        // a fling, it moves alone and this list gets the fling through the hand-off instead.
        final int state = scrollableView.getScrollState();
        if (state != RecyclerView.SCROLL_STATE_DRAGGING) {
            return;
        }
        // This list takes the whole step when content moves up (dy > 0) and it has room below, or
        // moves down (dy < 0) while the inner list is at its top. Example: dy = 12 with this list
        // not at its bottom sets consumed[1] to 12 and scrolls this list 12 px, so the inner list
        // stays put.
        if ((dy > 0 && !isAtBottom()) || (dy < 0 && isAtTop())) {
            consumed[1] = dy;
            scrollBy(0, dy);
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        Object[] objArr = {target, new Float(velocityX), new Float(velocityY), new Byte(consumed ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = View.class;
        clsArr[1] = Float.TYPE;
        clsArr[2] = Float.TYPE;
        clsArr[3] = Boolean.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 37876, clsArr, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        logScroll("onNestedFling: Parent " + velocityY);
        // The inner list flings by itself; recording it as flingingView lets
        // onChildScrollStateChanged pass its remaining speed to this list when it stops at an
        // edge. Returning false leaves the fling to the inner list.
        if (target instanceof RecyclerView) {
            flingNestedChild((RecyclerView) target, velocityY);
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        Object[] objArr = {target, new Float(velocityX), new Float(velocityY)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = View.class;
        clsArr[1] = Float.TYPE;
        clsArr[2] = Float.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 37877, clsArr, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        logScroll("onNestedPreFling: Parent " + velocityY);

        if (scrollInterceptor != null) {
            final boolean intercept = scrollInterceptor.onPreFling(target, velocityX, velocityY);
            if (intercept) {
                return true;
            }
        }

        // Claims only flings moving content up (positive velocityY) while the inner list is shown
        // and this list has room below. This list then flings and tracks itself, and its
        // OnScrollListener hands the leftover speed to the inner list when it goes idle.
        if (!(velocityY > 0 && isScrollableShown() && !isAtBottom())) {
            return false;
        }
        flingNestedChild(this, velocityY);
        fling(0, (int) velocityY);
        return true;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        Object[] objArr = {new Integer(dx), new Integer(dy), consumed, offsetInWindow, new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = int[].class;
        clsArr[3] = int[].class;
        clsArr[4] = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 37878, clsArr, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Here this list acts as the child: its own drag step goes first to the interceptor, then
        // to the inner list, and only then to any ancestor through super.
        final boolean intercept = scrollInterceptor != null && scrollInterceptor.onPreScroll(this, dx, dy, consumed);
        if (intercept) {
            logScroll("dispatchNestedPreScroll: Child-1 " + dy);
            return true;
        }
        // Routes the step to the inner list when content moves up with this list at its bottom and
        // the inner list not at its own bottom, or moves down while the inner list is not at its
        // top. Example: dy = -20 with the inner list partway down sends -20 to it and reports all
        // of it consumed, so this list stays still.
        if (isScrollableShown() && ((dy > 0 && isAtBottom() && !isInnerAtBottom()) || (dy < 0 && !isAtTop()))) {
            logScroll("dispatchNestedPreScroll: Child-2 " + dy);
            consumed[1] = dy;
            scrollableView.scrollBy(0, dy);
            return true;
        }
        logScroll("dispatchNestedPreScroll: Child-3 " + dy);
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        Object[] objArr = {new Float(velocityX), new Float(velocityY), new Byte(consumed ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Float.TYPE;
        clsArr[1] = Float.TYPE;
        clsArr[2] = Boolean.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 37879, clsArr, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        logScroll("dispatchNestedFling: Child " + velocityY);

        // Tracks this list's own fling so the leftover speed can move to the inner list once this
        // list goes idle.
        flingNestedChild(this, velocityY);
        return super.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        Object[] objArr = {new Float(velocityX), new Float(velocityY)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Float.TYPE;
        clsArr[1] = Float.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 37880, clsArr, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        logScroll("dispatchNestedPreFling: Child" + velocityY);

        if (scrollInterceptor != null) {
            final boolean intercept = scrollInterceptor.onPreFling(this, velocityX, velocityY);
            if (intercept) {
                return true;
            }
        }

        // A fling moving content down (negative velocityY) goes to the inner list first while it
        // is not at its top. That fling is tracked, so onChildScrollStateChanged continues with
        // this list once the inner list reaches its top.
        if (velocityY < 0 && isScrollableShown() && !isAtTop()) {
            flingNestedChild(scrollableView, velocityY);
            scrollableView.fling(0, (int) velocityY);
            return true;
        }
        return super.dispatchNestedPreFling(velocityX, velocityY);
    }

    private void logScroll(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 37893, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled) {
        }
    }

    private void flingNestedChild(RecyclerView childView, float velocityY) {
        if (PatchProxy.proxy(new Object[]{childView, new Float(velocityY)}, this, changeQuickRedirect, false, 37886, new Class[]{RecyclerView.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Records which list flings and in what direction, then starts the simulation from zero
        // with the absolute speed and unbounded limits, so it only decays over time and never
        // stops at a bound; any earlier simulation is replaced.
        flingingView = childView;
        flingDirection = velocityY >= 0 ? 1 : -1;
        try {

            logScroll("Scroller.fling velocityY " + velocityY + " minY: " + -Integer.MAX_VALUE + " maxY： " + Integer.MAX_VALUE);
            flingScroller.fling(0, 0, 0, (int) Math.abs(velocityY), -Integer.MAX_VALUE, Integer.MAX_VALUE, -Integer.MAX_VALUE, Integer.MAX_VALUE);
            // Runs the first step at once; after that, computeScroll keeps the simulation
            // advancing.
            computeScroll();
        } catch (Throwable t) {
            Logger.w("home recycler view fling error", t);
        }
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.computeScroll();
        // Advances the simulated fling; while it still runs, a redraw is posted so this method
        // runs again and getCurrVelocity stays current for the hand-off.
        if (!flingScroller.computeScrollOffset()) {
            return;
        }
        postInvalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 37883, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops the simulation, so a fling caught by the finger is not passed
                // to the other list afterwards.
                flingScroller.abortAnimation();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (scrollInterceptor != null) {
                    scrollInterceptor.onTouchRelease();
                }
                break;
        }
        // An exception from the normal dispatch is logged and the event is reported as unhandled
        // instead of propagating.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            Logger.w("home recycler dispatchTouchEvent error", e);
        }
        return false;
    }

    public HomeRecyclerView(Context context) {
        this(context, null);
    }

    public HomeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
        nestedScrollHelper = new NestedScrollingParentHelper(this);
        // The fling simulator shared by flingNestedChild, computeScroll and both idle handlers.
        flingScroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addOnScrollListener(new OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 37898, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // This list stopped. If its own fling was tracked and the simulation still has
                // speed, the inner list continues with it in the recorded direction. The
                // simulation is stopped even when the inner list is not shown, so a later idle
                // event cannot reuse it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    logScroll("onScrollStateChanged: Parent " + (flingScroller != null) + "<><>" + !flingScroller.isFinished());
                    if (flingingView == recyclerView) {
                        if (flingScroller != null) {
                            if (!flingScroller.isFinished()) {
                                if (isScrollableShown()) {
                                    logScroll("onScrollStateChanged: Parent fling " + flingScroller.getCurrVelocity());
                                    scrollableView.fling(0, (int) flingScroller.getCurrVelocity() * flingDirection);
                                }
                                logScroll("onScrollStateChanged  abortAnimation ");
                                flingScroller.abortAnimation();
                            }
                        }
                    }
                }
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged2(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 37899, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onScrolled2(recyclerView, dx, dy);
                }

            }
        });
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setScrollInterceptor(ScrollInterceptor scrollInterceptor) {
        this.scrollInterceptor = scrollInterceptor;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 37881, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onChildAttachedToWindow(child);
        // Runs for each attached child, rows recycled back in included, so nested pagers are reset
        // every time they return.
        resetViewPagerFirstLayout(child);
    }

    // 将子View中ViewPager的mFirstLayout置为false
    private void resetViewPagerFirstLayout(View child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 37882, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A pager gets its private mFirstLayout field set to false by reflection and its own
        // children are not searched; any other view group is searched depth first. A failure such
        // as a missing field is printed and skipped.
        if (child instanceof ViewPager) {
            try {
                Class<ViewPager> cls = ViewPager.class;
                final Field mFirstLayout = cls.getDeclaredField("mFirstLayout");
                mFirstLayout.setAccessible(true);
                mFirstLayout.set(child, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (child instanceof ViewGroup) {
            ViewGroup childViewGroup = (ViewGroup) child;
            int count = childViewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                resetViewPagerFirstLayout(childViewGroup.getChildAt(i));
            }
        }
    }

    public boolean isAtBottom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37889, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The bottom is reached when the visible extent plus the scrolled offset covers the whole
        // range. Example: extent 1800, offset 1200 and range 3000 give 3000 >= 3000, so true.
        final int offset = computeVerticalScrollExtent() + computeVerticalScrollOffset();
        return offset >= computeVerticalScrollRange();
    }

    public boolean isInnerAtBottom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37890, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no inner list known, it counts as at its bottom, so dispatchNestedPreScroll never
        // sends upward steps to it.
        if (scrollableView != null) {
            final int offset = scrollableView.computeVerticalScrollExtent() + scrollableView.computeVerticalScrollOffset();
            return offset >= scrollableView.computeVerticalScrollRange();
        } else {
            return true;
        }
    }

    public boolean isScrollableShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37891, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (scrollableChild == null) {
            return false;
        }
        // Fetches the inner list lazily when the callback has not supplied one yet; isShown also
        // requires each ancestor to be visible.
        if (scrollableView == null) {
            scrollableView = scrollableChild.getScrollableView();
            return scrollableView != null && scrollableView.isShown();
        } else {
            return scrollableView.isShown();
        }
    }

    public ScrollableChildCallback getOnScrollableChildCallback() {
        return scrollableChildCallback;
    }

    public boolean isAtTop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37888, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Checks the inner list, not this one. An empty list is at its top. With a linear manager,
        // the first visible position must be 0 or none and the first child's top exactly 0. With a
        // staggered grid, the first span's first visible position must be 0 and the first child's
        // decorated top 0. Any other manager never counts as at top.
        RecyclerView.LayoutManager layoutManager = scrollableView.getLayoutManager();
        View firstChild = scrollableView.getChildAt(0);
        if (layoutManager instanceof LinearLayoutManager) {
            return firstChild == null || (((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() <= 0 && firstChild.getTop() == 0);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] firstVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            return firstChild == null || (firstVisibleItemPositions[0] == 0 && layoutManager.getDecoratedTop(firstChild) == 0);
        } else {
            return false;
        }
    }

    // 横向滑动且按下位置的子View可横向滚动时返回true
    private boolean shouldInterceptTouch(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 37887, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // While this list is already being dragged, the gesture stays with it.
        if (getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
            return false;
        }
        final float dx = Math.abs(e.getX() - downX);
        final float dy = Math.abs(e.getY() - downY);
        // A move counts as horizontal once it passes touch slop and outweighs the vertical move.
        // Example: down at (100, 400), now at (160, 410) with slop 16 gives dx 60, above 16 and
        // above 10, and direction -1 because the finger moved right. The result is true as soon as
        // one child passes ViewHitTest.canScrollHorizontallyAt at the down point.
        if (dx > touchSlop && dx > dy) {
            final int children = getChildCount();
            int direction = e.getX() - downX > 0 ? -1 : 1;
            for (int i = 0; i < children; i++) {
                View view = getChildAt(i);
                if (ViewHitTest.canScrollHorizontallyAt(view, direction, downX, downY)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 37884, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // When shouldInterceptTouch finds a horizontal drag over a child that can scroll that way,
        // this list declines to intercept so that child keeps the gesture; otherwise the base
        // decision stands.
        if (e.getAction() == MotionEvent.ACTION_MOVE && shouldInterceptTouch(e)) {
            return false;
        }
        if (!super.onInterceptTouchEvent(e)) {
            return false;
        }
        return true;
    }
}
