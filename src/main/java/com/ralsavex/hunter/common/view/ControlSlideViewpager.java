package com.ralsavex.hunter.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be limited to one direction (or turned off); paging by code still
 * works.
 */
public class ControlSlideViewpager extends ViewPager {

    public enum SwipeDirection {
        all, left, right, none
    }

    private SwipeDirection direction = SwipeDirection.all;
    private float initialX;

    public ControlSlideViewpager(Context context) {
        super(context);
    }

    public ControlSlideViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Which swipes are allowed, see {@link #isSwipeAllowed}. */
    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    /**
     * "left" allows swiping to the left only (to the next page), "right" to the right only (back).
     */
    private boolean isSwipeAllowed(MotionEvent event) {
        if (direction == SwipeDirection.all) {
            return true;
        }
        if (direction == SwipeDirection.none) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float diffX = event.getX() - initialX;
            if (diffX > 0 && direction == SwipeDirection.left) {
                return false;
            }
            if (diffX < 0 && direction == SwipeDirection.right) {
                return false;
            }
        }
        return true;
    }
}
