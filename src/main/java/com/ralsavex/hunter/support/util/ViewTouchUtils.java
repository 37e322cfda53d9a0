/*
 * Answers whether any view under a raw screen point can scroll horizontally in a given direction,
 * by walking down the view tree from a given root. Each step is hit-tested by comparing the point
 * with the view's global visible rectangle. The hit test reuses one static Rect instead of
 * allocating one per call.
 */
package com.ralsavex.hunter.support.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewTouchUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Scratch rectangle shared by every isPointInView call, emptied before each use.
     */
    private static final Rect tempRect = new Rect();

    /**
     * A negative scrollDir asks about scrolling left and a positive one about scrolling right, as
     * in View.canScrollHorizontally. Only hit views are checked, the view itself first, then its
     * children from last to first, stopping at the first match.
     */
    public static boolean canScrollHorizontallyAt(View view, int scrollDir, float rawX, float rawY) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, scrollDir, rawX, rawY},
                null, changeQuickRedirect, true, 17347, new Class[]{
                View.class, int.class, float.class, float.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (isTouchableAt(view, rawX, rawY)) {
            if (view.canScrollHorizontally(scrollDir)) {
                return true;
            }
            if (view instanceof ViewGroup) {
                ViewGroup vp = (ViewGroup) view;
                for (int i = vp.getChildCount() - 1; i >= 0; --i) {
                    if (canScrollHorizontallyAt(vp.getChildAt(i), scrollDir, rawX, rawY)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isPointInView(View v, float rawX, float rawY) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, rawX, rawY},
                null, changeQuickRedirect, true, 17349, new Class[]{
                View.class, float.class, float.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        Rect bounds = tempRect;
        // Emptying first keeps bounds from a previous call out of this one; a view whose visible
        // area is fully clipped returns false.
        bounds.setEmpty();
        if (v.getGlobalVisibleRect(bounds)) {
            // The float coordinates are truncated to int, and Rect.contains excludes the right and
            // bottom edges.
            return bounds.contains((int) rawX, (int) rawY);
        }
        return false;
    }

    private static boolean isTouchableAt(View v, float rawX, float rawY) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, rawX, rawY},
                null, changeQuickRedirect, true, 17348, new Class[]{
                View.class, float.class, float.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // A null, INVISIBLE or GONE view fails before any hit test, so its whole subtree is
        // skipped.
        return v != null && v.getVisibility() == View.VISIBLE && isPointInView(v, rawX, rawY);
    }
}
