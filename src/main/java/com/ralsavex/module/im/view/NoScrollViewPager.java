package com.ralsavex.module.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swipe paging can be switched off; page changes from code still work.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean scrolled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True lets the user swipe between pages. */
    public void setScrolled(boolean scrolled) {
        this.scrolled = scrolled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrolled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrolled && super.onInterceptTouchEvent(event);
    }
}
