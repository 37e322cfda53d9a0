/*
 * Decides whether a scrollable view is scrolled to its very top, by dispatching on its concrete
 * type to a helper for AdapterView, ScrollView, RecyclerView or WebView. The AdapterView and
 * RecyclerView checks look at the first child's position and offset, while ScrollView and WebView
 * compare their own scrollY with zero. A null view counts as at top, and any other type raises
 * IllegalStateException.
 */
package com.ralsavex.hunter.support.util;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScrollableViewUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isScrollableAtTop(View scrollableView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{scrollableView},
                null, changeQuickRedirect, true, 17277, new Class[]{
                        View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (scrollableView == null) {
            return true;
        }

        if (scrollableView instanceof AdapterView) {
            return isAdapterViewAtTop((AdapterView) scrollableView);
        }

        if (scrollableView instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) scrollableView);
        }

        if (scrollableView instanceof RecyclerView) {
            return isRecyclerViewAtTop((RecyclerView) scrollableView);
        }

        if (scrollableView instanceof WebView) {
            return isWebViewAtTop((WebView) scrollableView);
        }

        throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
    }

    private static boolean isAdapterViewAtTop(AdapterView adapterView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapterView}, null, changeQuickRedirect, true, 17279, new Class[]{AdapterView.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The view is at top when it has no children (empty or not yet laid out), or when position
        // 0 is first visible with its top edge at 0. For example, first position 0 with a child
        // top of -12 means partly scrolled and gives false.
        if (adapterView != null) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            View childAt = adapterView.getChildAt(0);
            if (childAt != null) {
                if (firstVisiblePosition == 0 && childAt.getTop() == 0) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    private static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recyclerView}, null, changeQuickRedirect, true, 17278, new Class[]{RecyclerView.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            View childAt = recyclerView.getChildAt(0);
            // No laid-out child counts as at top.
            if (childAt == null) {
                return true;
            }
            // The top margin is subtracted so an item whose decorated top equals its own margin
            // still counts as flush. For example, topMargin 8 with decorated top 8 gives 0, which
            // means at top.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            int topMargin = layoutParams != null ? layoutParams.topMargin : 0;
            // For linear layouts, a first visible position above 0 means content is hidden above.
            if (layoutManager instanceof LinearLayoutManager) {
                if (((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() > 0 || layoutManager.getDecoratedTop(childAt) - topMargin != 0) {
                    return false;
                } else {
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Staggered grids report one first-visible position per span, and only span 0's
                // entry is checked. Passing null lets the manager allocate the array.
                if (((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null)[0] != 0 || layoutManager.getDecoratedTop(childAt) - topMargin != 0) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        // A layout manager of any other type, or none at all, gives false.
        return false;
    }

    /**
     * ScrollView and WebView keep their own scroll offset, so no child needs inspecting; any
     * scrollY of zero or less counts as top.
     */
    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{scrollView}, null, changeQuickRedirect, true, 17280, new Class[]{ScrollView.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (scrollView != null) {
            int scrollY = scrollView.getScrollY();
            return scrollY <= 0;
        }
        return false;
    }

    private static boolean isWebViewAtTop(WebView webView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 17281, new Class[]{WebView.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (webView != null) {
            int scrollY = webView.getScrollY();
            return scrollY <= 0;
        }
        return false;
    }
}
