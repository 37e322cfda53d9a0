/*
 * Turns list rows that are SwipeMenuLayouts into swipeable menus by steering touches in
 * onTouchEvent. On DOWN the row under the finger is found by hit testing and kept in openMenu,
 * which then gets events through onSwipe; swipeState tracks whether the gesture became a
 * horizontal drag, a vertical scroll, or the closing of an already open menu, and picks who gets
 * each MOVE, UP and CANCEL. dispatchTouchEvent sends touches outside an open menu straight to
 * onTouchEvent, skipping the rows. SwipeListener hears when a drag starts and ends, and the
 * item-click listener fires on a tap that neither dragged nor scrolled.
 */
package com.ralsavex.hunter.support.ui.swipemenu;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.view.irecycler.HeaderFooterRecyclerView;

import util.lib.common.export.UtilExport;

/**
 * 自定义的RecyclerView，主要用来监听触摸事件。
 * 触摸事件传递给侧滑菜单。
 */
public class SwipeMenuRecyclerView extends HeaderFooterRecyclerView {
    /**
     * Passed to each PatchProxy.proxy call in this class, which decides whether a method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * item截获点击事件监听器
     */
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * 侧滑监听器
     */
    private SwipeListener swipeListener;

    /**
     * 当前操作的Item位置。
     */
    private int swipePosition;
    /**
     * Reset to 0 by init and on every DOWN; only onTouchEvent moves it to another state.
     */
    private int swipeState;//0: swipe state idle,1:swipe state dragging;2:swipe state scrolling ;3:swipe state smooth closing

    /**
     * 当前自定义的SwipeMenuLayout,用来判断是否触摸的menu菜单外 view
     */
    private SwipeMenuLayout openMenu;

    /**
     * down下的点位置
     */
    private float downX;
    /**
     * With downX, the origin that MOVE distances are measured from for the slop checks.
     */
    private float downY;

    /**
     * In edit mode the raw 5 and 3 are kept here and init turns them into pixels with dp2px;
     * otherwise the helper converts them when the field is set.
     */
    private int verticalSlop = isInEditMode() ? 5 : UtilExport.DIMEN.dp2px(5.0F);
    private int horizontalSlop = isInEditMode() ? 3 : UtilExport.DIMEN.dp2px(3.0F);

    /**
     * One shared instance serves as both open and close interpolator until a setter replaces it.
     */
    private final Interpolator defaultInterpolator = new AccelerateInterpolator();
    /**
     * 关闭时的动画
     */
    private Interpolator closeInterpolator = defaultInterpolator;
    /**
     * 打开时的动画
     */
    private Interpolator openInterpolator = defaultInterpolator;

    /**
     * 是否打开SwipeMenuRecyclerView！true为打开
     */
    private boolean swipeEnabled = true;
    /**
     * Set on each DOWN: true when no menu is tracked and the list is still settling, for example
     * after a fling. While true, onTouchEvent passes the whole gesture to the list, so stopping a
     * fling neither swipes nor clicks.
     */
    private boolean pressOnIdle = false;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private int dp2px(int dp) {
        // dp转px
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dp}, this, changeQuickRedirect, false, 16995, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Scales by display density, e.g. 5 dp at density 2.0 gives 10 px; the cast truncates any
        // fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources()
                .getDisplayMetrics());
    }

    /**
     * 判断被触摸的点是否在menu菜单上
     *
     * @return true:被触摸点在menu菜单上
     */
    private boolean isMenuViewTouched(MotionEvent ev, SwipeMenuLayout openLayout) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev, openLayout}, this, changeQuickRedirect, false, 16992, new Class[]{MotionEvent.class, SwipeMenuLayout.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (openLayout == null || ev == null || openLayout.getMenuView() == null) {
            return false;
        }
        // Adapter position minus first visible position gives a child index, e.g. touch at
        // position 12 with 10 first visible gives child 2; a miss yields -1 and an out-of-range
        // index, for which getChildAt returns null, so the check below fails.
        int position = pointToPosition(ev.getX(), ev.getY());
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child != openLayout) {
            //当前点击的View，不是 openLayout包含的 根View，直接返回false
            return false;
        }
        int[] location = new int[2];
        // Only x is compared: the event x, local to this list, plus the list's window x gives a
        // window x tested against the menu's span, e.g. menu at 600 with width 200 accepts 600
        // through 800.
        openLayout.getMenuView().getLocationInWindow(location);
        int[] listLocation = new int[2];
        getLocationInWindow(listLocation);
        final int x = (int) ev.getX() + listLocation[0];
        if (location[0] <= x && x <= location[0] + openLayout.getMenuView().getWidth()) {
            return true;
        }
        return false;
    }

    /**
     * 根据坐标确定当前RecyclerView上坐标位于哪个item子控件
     */
    private int pointToPosition(float x, float y) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 16987, new Class[]{Float.TYPE, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Find the point relative to the parent
        Rect frame = new Rect(0, 0, (int) x, (int) y);
        int count = getChildCount();
        // Walks from the last child so the topmost drawn child wins where hit rects overlap;
        // hidden children are skipped and -1 means nothing was hit.
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains((int) x, (int) y)) {
                    return getChildAdapterPosition(child);
                }
            }
        }
        return -1;
    }

    /**
     * 获取RecyclerView的第一个可见项的位置
     *
     * @return 位置
     */
    private int getFirstVisiblePosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16988, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Adapter position of the first visible child in layout order, or -1 when no child is
        // visible.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return getChildAdapterPosition(child);
            }
        }
        return -1;
    }

    /**
     * 获取RecyclerView的最后一个可见项的位置
     *
     * @return 位置
     */
    private int getLastVisiblePosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16989, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return getChildAdapterPosition(child);
            }
        }
        return -1;
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base setup runs first; the edit-mode slop conversion and state reset follow.
        super.init();
        if (isInEditMode()) {
            horizontalSlop = dp2px(horizontalSlop);
            verticalSlop = dp2px(verticalSlop);
        }

        swipeState = 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 16990, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            pressOnIdle = openMenu == null && getScrollState() == SCROLL_STATE_SETTLING;
        }
        // 菜单已打开且未触摸到菜单区域时，直接交给onTouchEvent处理
        if (openMenu != null && openMenu.isOpen() && !isMenuViewTouched(ev, openMenu)) {
            // Bypasses child dispatch so rows never see this touch; the DOWN branch then closes
            // the menu unless the touch is on the same row, where it resumes dragging.
            return onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public Interpolator getCloseInterpolator() {
        return closeInterpolator;
    }

    public Interpolator getOpenInterpolator() {
        return openInterpolator;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 16991, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (!swipeEnabled) {
            return super.onTouchEvent(ev);
        }
        // Non-DOWN events without a tracked menu belong to the list, as do all events when swiping
        // is off or the gesture started on a settling list.
        if (ev.getAction() != MotionEvent.ACTION_DOWN && openMenu == null) {
            return super.onTouchEvent(ev);
        }
        if (pressOnIdle) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Lets a new touch on the row whose menu is already open continue as a drag of
                // that menu instead of closing it.
                int oldPosition = swipePosition;
                downX = ev.getX();
                downY = ev.getY();
                swipeState = 0;
                swipePosition = pointToPosition(ev.getX(), ev.getY());

                if (swipePosition == oldPosition && openMenu != null && openMenu.isOpen()) {
                    swipeState = 1;
                    openMenu.onSwipe(ev);
                    return true;
                }
                View child = getChildAt(swipePosition - getFirstVisiblePosition());
                // A touch on another row closes the open menu; tracking is cleared only if
                // closeMenu left it closed at once, so onSwipeEnd may then get -1. State 3 hands
                // the rest of the gesture to the list.
                if (openMenu != null && openMenu.isOpen()) {
                    if (openMenu != null) {
                        openMenu.closeMenu();
                        if (!openMenu.isOpen()) {
                            swipePosition = -1;
                            openMenu = null;
                        }
                    }
                    if (swipeListener != null) {
                        swipeListener.onSwipeEnd(swipePosition);
                    }
                    swipeState = 3;
                    return super.onTouchEvent(ev);
                }

                // A SwipeMenuLayout row becomes the tracked menu and gets the DOWN so it can
                // follow a later drag.
                if (child instanceof SwipeMenuLayout) {
                    openMenu = (SwipeMenuLayout) child;
                }
                if (openMenu != null) {
                    openMenu.onSwipe(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs((ev.getY() - downY));
                float dx = Math.abs((ev.getX() - downX));
                if (swipeState == 1) {
                    if (openMenu != null) {
                        openMenu.onSwipe(ev);
                    }
                    // The event itself is rewritten to CANCEL before the list sees it, so the list
                    // drops its own gesture while the menu moves; returning true keeps later
                    // events coming here.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                } else if (swipeState == 0) {
                    // Vertical is tested first, so a move past both slops is a scroll: at density
                    // 2 the slops are 10 px and 6 px, so dy 4 dx 8 starts a swipe while dy 12 dx
                    // 20 scrolls.
                    if (Math.abs(dy) > verticalSlop) {
                        swipeState = 2;
                    } else if (dx > horizontalSlop) {
                        swipeState = 1;
                        if (swipeListener != null) {
                            swipeListener.onSwipeStart(swipePosition);
                        }
                    }
                } else if (swipeState == 3) {
                    return super.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The menu gets the final event so it can settle open or closed; it stays tracked
                // only if open, so a later DOWN on the same row resumes it.
                if (swipeState == 1) {
                    if (openMenu != null) {
                        openMenu.onSwipe(ev);
                        if (!openMenu.isOpen()) {
                            swipePosition = -1;
                            openMenu = null;
                        }
                    }
                    if (swipeListener != null) {
                        swipeListener.onSwipeEnd(swipePosition);
                    }
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                } else if (swipeState == 2) {
                    // Dropping the menu after a scroll keeps the click below from firing.
                    openMenu = null;
                } else if (swipeState == 3) {
                    return super.onTouchEvent(ev);
                }

                // Reached in state 0: a tap on a SwipeMenuLayout row with no move past the slops.
                // The click reports the row view and the adapter position under the UP point, with
                // a null parent and id 0.
                if (!pressOnIdle && openMenu != null) {
                    if (itemClickListener != null) {
                        swipePosition = pointToPosition(ev.getX(), ev.getY());
                        itemClickListener.onItemClick(null, openMenu, swipePosition, 0);
                    }
                }
                // Cleared after any UP outside a drag so the next gesture starts untracked.
                openMenu = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel during a drag ends it the same way as UP.
                if (swipeState == 1) {
                    if (openMenu != null) {
                        openMenu.onSwipe(ev);
                        if (!openMenu.isOpen()) {
                            swipePosition = -1;
                            openMenu = null;
                        }
                    }
                    if (swipeListener != null) {
                        swipeListener.onSwipeEnd(swipePosition);
                    }
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                } else if (swipeState == 3) {
                    return super.onTouchEvent(ev);
                }
                openMenu = null;
                break;
        }
        // DOWNs, MOVEs that have not started a drag, and taps still reach the list after the menu
        // handling above.
        return super.onTouchEvent(ev);
    }

    /**
     * 关闭时Menu的动画
     */
    public void setCloseInterpolator(Interpolator closeInterpolator) {
        this.closeInterpolator = closeInterpolator;
    }

    /**
     * Item上的监听回调
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 坐滑Menu滑动监听
     */
    public void setOnSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * 设置Menu打开时的动画
     */
    public void setOpenInterpolator(Interpolator openInterpolator) {
        this.openInterpolator = openInterpolator;
    }

    /**
     * Both callbacks get swipePosition, which is -1 in onSwipeEnd when the menu ended closed and
     * tracking was cleared.
     */
    public interface SwipeListener {
        /**
         * menu菜单开始滑动（拖动）回调。
         *
         * @param position 位置
         */
        void onSwipeStart(int position);

        /**
         * menu菜单滑动完成回调。
         *
         * @param position 位置
         */
        void onSwipeEnd(int position);
    }
}
