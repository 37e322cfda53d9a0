/*
 * Horizontal pager that, once enabled, settles horizontal drags by asking whether the current item
 * view can still scroll that way at the touch-down point. It keeps the raw down coordinates and
 * compares later moves against the paging touch slop. When disabled, or for moves it does not
 * settle, it falls back to the base pager.
 */
package com.ralsavex.check.base.view.irecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.ralsavex.hunter.support.util.ViewTouchUtils;
import com.ralsavex.uilib.common.HackyViewPager;

/**
 * Desc:横向viewpager
 */
public class InnerViewPager extends HackyViewPager {
    private View currentItemView;
    private float downX;
    private float downY;
    private boolean needInterceptTouchEvent = false;
    private int touchSlop;

    public InnerViewPager(Context context) {
        this(context, null);
    }

    public InnerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Paging slop in pixels, scaled for the device, below which a move is not treated as a
        // drag.
        touchSlop = configuration.getScaledPagingTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (needInterceptTouchEvent) {
            int action = ev.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                downX = ev.getRawX();
                downY = ev.getRawY();
            } else if (action == MotionEvent.ACTION_MOVE) {
                float realX = ev.getRawX() - downX;
                float realY = ev.getRawY() - downY;
                float absX = Math.abs(realX);
                float absY = Math.abs(realY);
                // A drag counts only when it is horizontal and past the slop, e.g. dx -30, dy 10
                // with slop 16 qualifies.
                if (absX > touchSlop && absX > absY) {
                    // A leftward or zero finger move maps to 1 and a rightward move maps to -1.
                    int oritation = -1;
                    if (realX <= 0) {
                        oritation = 1;
                    }
                    // 当前item view在该方向仍可滑动时不拦截
                    if (!ViewTouchUtils.canScrollHorizontallyAt(currentItemView, oritation, downX, downY)) {
                        // The base pager still handles this move before the pager claims the
                        // gesture.
                        super.onInterceptTouchEvent(ev);
                        return true;
                    } else {
                        // The item view can still scroll, so the gesture is left to it.
                        return false;
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setCurrentItemView(View currentItemView) {
        this.currentItemView = currentItemView;
    }

    public void setIsNeedInterceptTouchEvent(boolean needInterceptTouchEvent) {
        this.needInterceptTouchEvent = needInterceptTouchEvent;
    }
}
