/*
 * A ViewPager nested inside a scrolling parent that decides, per touch gesture, whether the parent
 * may take the touch stream. On ACTION_DOWN it blocks parent interception. The first ACTION_MOVE
 * that passes the paging touch slop then locks the gesture's direction: horizontal keeps the
 * parent blocked, and vertical releases it. Every event still reaches super.dispatchTouchEvent.
 */
package com.ralsavex.hunter.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.HackyViewPager;

public class HomeScrollCollisionInnerViewPager extends HackyViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passing null attrs through the two-argument constructor means touchSlop is set in every
     * construction path.
     */
    public HomeScrollCollisionInnerViewPager(Context context) {
        this(context, null);
    }

    public HomeScrollCollisionInnerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 触发滑动事件最短距离
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    /**
     * Always true in both directions, even on the first or last page, so any parent that asks this
     * view whether it can scroll horizontally is told it can.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    // 按下点坐标
    private float downX;
    /**
     * Along with downX, holds the ACTION_DOWN position that each later move is measured against.
     */
    private float downY;
    // 是否锁定本次触摸方向，即只允许沿着一个方向滑动事件
    // 无论向哪个方向，只要滑动了一定距离，就会锁定
    // 以后的事件序列都按这个方向走
    // MotionEvent.ACTION_DOWN不会锁定方向
    private boolean directionLocked = false;

    /**
     * Paging touch slop in pixels, scaled for screen density; a move must exceed it on one axis
     * before a direction locks.
     */
    private int touchSlop;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 9517, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Masking removes the pointer-index bits, so a secondary finger's pointer-down or
        // pointer-up matches none of these cases.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 保留按下的坐标
                downX = ev.getX();
                downY = ev.getY();
                // 每次down事件都是新的一个事件序列（touch-down, touch-move touch-up）
                // 所以重置一次方向锁定
                directionLocked = false;
                // 先消耗掉，然后如果满足垂直滑动条件的话，再取消
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                // 已锁定方向时，本次事件序列不再判断方向
                if (directionLocked) {
                    break;
                }

                // Example with touchSlop 16: a move of (20, 5) locks horizontal; (10, 30) locks
                // vertical and lets the parent intercept; (10, 10), or any tie such as (20, 20),
                // locks nothing, and the next move is checked again.
                final int xDiff = Math.abs((int) (ev.getX() - downX));
                final int yDiff = Math.abs((int) (ev.getY() - downY));

                if (xDiff > touchSlop && xDiff > yDiff) {    // 水平滑动不需要父控件帮助拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // 只有在此处才会锁定方向
                    directionLocked = true;
                } else if (yDiff > touchSlop && yDiff > xDiff) {    // 垂直滑动需要父控件帮助拦截
                    directionLocked = true;     // 锁定方向，不再对本次touch-down、touch-move、touch-up序列继续检查方向
                    getParent().requestDisallowInterceptTouchEvent(false);  // 交给父控件处理
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing the block at the end of each gesture keeps it from carrying over into
                // the parent's next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The pager always receives the event itself; this method only changes whether the parent
        // may intercept.
        return super.dispatchTouchEvent(ev);
    }
}
