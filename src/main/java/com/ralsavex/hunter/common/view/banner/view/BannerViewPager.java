/*
 * A ViewPager whose swiping can be switched off. onInterceptTouchEvent and onTouchEvent both
 * return false, taking no part in the gesture, after setScrollable(false) or while the pager is
 * empty. Otherwise ViewPager handles the event as usual.
 */
package com.ralsavex.hunter.common.view.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * ================================================
 * 描述：可禁止滑动切换图片的ViewPager
 * ================================================
 */
public class BannerViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to true and is read on every touch event, so a change takes effect on the next
     * event.
     */
    private boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 10740, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            if (this.scrollable) {
                // Position 0 with no child views means no pages are attached; the event is
                // declined so that other views may handle it.
                if (this.getCurrentItem() == 0 && this.getChildCount() == 0) {
                    return false;
                }

                return super.onInterceptTouchEvent(ev);
            } else {
                // Returning false lets child views keep receiving the touch, and the pager never
                // starts a drag.
                return false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 10739, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            if (this.scrollable) {
                // Same empty-pager check as in onInterceptTouchEvent.
                if (this.getCurrentItem() == 0 && this.getChildCount() == 0) {
                    return false;
                }

                return super.onTouchEvent(ev);
            } else {
                // The event is not consumed, so the pager does not swipe and the touch goes back
                // up to the parent.
                return false;
            }
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
