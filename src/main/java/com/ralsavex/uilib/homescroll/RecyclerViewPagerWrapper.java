/*
 * Connects a ViewPager of ScrollableChild fragments to a HomeRecyclerView, so the home list learns
 * which child is shown and gets that child's scroll events. Call initViewPager first, since
 * setScrollableChildren uses the stored pager and list. Then call setScrollableChildren, and then
 * bindAdapter, which does nothing until items is set. Every child shares one scrollListener that
 * forwards events to the callback read from the list, and a page listener reports each newly
 * selected child to that callback.
 */
package com.ralsavex.uilib.homescroll;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

import java.util.List;

/**
 * 将可滚动的子页面绑定到ViewPager，并把子页面的滚动事件转发给HomeRecyclerView
 */
public class RecyclerViewPagerWrapper<T extends ScrollableChild> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<T> items;
    private ViewPager viewPager;
    private HomeRecyclerView recyclerView;
    /**
     * Read from the list during setScrollableChildren, so a callback the list receives later is
     * not seen until that method runs again.
     */
    private HomeRecyclerView.ScrollableChildCallback callback;
    /**
     * Kept so a later setScrollableChildren can remove the old listener before adding a new one,
     * leaving exactly one registered.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public void initViewPager(ViewPager viewPager, final HomeRecyclerView recyclerView, int height) {
        if (PatchProxy.proxy(new Object[]{viewPager, recyclerView, new Integer(height)}, this, changeQuickRedirect, false, 37948, new Class[]{ViewPager.class, HomeRecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.recyclerView = recyclerView;
        this.viewPager = viewPager;
        // The pager gets full width and the given height in pixels, set as LinearLayout
        // parameters.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        viewPager.setLayoutParams(layoutParams);
    }

    public void bindAdapter(FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 37950, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // If any of these is missing the call silently does nothing, so calling it before
        // setScrollableChildren sets no adapter.
        if (fragmentManager == null || viewPager == null || items == null) {
            return;
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
    }

    public void setScrollableChildren(List<T> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 37949, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = items;
        // The previous listener is removed first so repeated calls do not stack page listeners. A
        // null list clears the old listener and returns before any new wiring.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }
        if (items == null) {
            return;
        }
        for (T item : items) {
            item.setParentRecyclerView(recyclerView);
            item.setScrollableChildListener(scrollListener);
        }
        // The first child is reported here; the page listener reports only later selections.
        callback = recyclerView.getOnScrollableChildCallback();
        ScrollableChild item = ServiceLocator.collectionUtil().getItem(items, 0);
        if (callback != null) {
            callback.onScrollableChildChanged(item);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 37953, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ScrollableChild item = ServiceLocator.collectionUtil().getItem(RecyclerViewPagerWrapper.this.items, position);
                if (callback != null) {
                    callback.onScrollableChildChanged(item);
                }
                // When the scrollable area is shown and the list is at neither its top nor its
                // bottom, the newly selected page's list is reset to position 0. This uses
                // items.get directly, so position must lie within the list.
                if (recyclerView.isScrollableShown() && !recyclerView.isAtTop() && !recyclerView.isAtBottom()) {
                    RecyclerViewPagerWrapper.this.items.get(position).getScrollableView().scrollToPosition(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * State-saving adapter whose pages are the child fragments themselves. getItem hands back the
     * instance stored in items rather than creating one, and the count follows the items field as
     * it is now.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 37954, new Class[]{Integer.TYPE}, Fragment.class);
            if (result.isSupported) {
                return (Fragment) result.result;
            }
            return items.get(position);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37955, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return items.size();
        }

    }

    /**
     * One listener is shared by every child, and its RecyclerView argument tells the callback
     * which child is scrolling. It reads callback when each event arrives, so it always follows
     * the latest setScrollableChildren.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 37951, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                callback.onChildScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 37952, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            if (callback != null) {
                callback.onChildScrolled(recyclerView, dx, dy);
            }
        }
    };
}
