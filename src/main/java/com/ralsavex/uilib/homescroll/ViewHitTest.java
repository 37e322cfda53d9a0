/*
 * Static hit-testing helpers that check whether a point lands on a visible view and whether some
 * view under that point can scroll horizontally. canScrollHorizontallyAt walks the view tree and
 * uses isPointVisible, which calls containsPointInVisibleRect, to skip views the point does not
 * touch. Points are compared with getGlobalVisibleRect, so x and y must be in that same coordinate
 * space.
 */
package com.ralsavex.uilib.homescroll;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 判断一个点能否被某个View响应
 */
public class ViewHitTest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One Rect is reused by every call instead of making a new one for each check, so calls must
     * not run at the same time on different threads.
     */
    private static final Rect tempRect = new Rect();

    /**
     * 点所在的可见View或其子View能否在指定方向水平滚动
     */
    public static boolean canScrollHorizontallyAt(View view, int direction, float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(direction), new Float(x), new Float(y)}, null, changeQuickRedirect, true, 37900, new Class[]{View.class, Integer.TYPE, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A view is tested only when the point lies inside its visible part, and its own scrolling
        // is checked before its children's. Direction follows View.canScrollHorizontally: negative
        // means left and positive means right.
        if (isPointVisible(view, x, y)) {
            if (view.canScrollHorizontally(direction)) {
                return true;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int count = group.getChildCount();
                // 上面的view是后插入的
                for (int i = count - 1; i >= 0; i--) {
                    if (canScrollHorizontallyAt(group.getChildAt(i), direction, x, y)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean containsPointInVisibleRect(View view, float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, null, changeQuickRedirect, true, 37902, new Class[]{View.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        final Rect tempRect = ViewHitTest.tempRect;
        tempRect.setEmpty();
        if (view.getGlobalVisibleRect(tempRect)) {
            // Coordinates are truncated to int, so an x of 10.9 tests column 10. Rect.contains
            // includes the left and top edges but not the right and bottom.
            return tempRect.contains((int) x, (int) y);
        }
        // Returns false when getGlobalVisibleRect reports that no part of the view is visible.
        return false;
    }

    /**
     * 点是能被触摸到
     */
    private static boolean isPointVisible(View view, float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, null, changeQuickRedirect, true, 37901, new Class[]{View.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null view, or one that is INVISIBLE or GONE, is never counted as hit.
        return view != null && view.getVisibility() == View.VISIBLE && containsPointInVisibleRect(view, x, y);
    }
}
