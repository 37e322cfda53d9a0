/*
 * Base fragment for a page in the home ViewPager. RecyclerViewPagerWrapper supplies its parent
 * list and the shared scroll listener, and each subclass exposes its own RecyclerView through
 * getScrollableView.
 */
package com.ralsavex.uilib.homescroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.page.BaseFragment;

public abstract class ScrollableChild extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected RecyclerView parentRecyclerView;
    protected RecyclerView.OnScrollListener mScrollableChildListener;

    /**
     * Set through setViewHeight; nothing in this class reads it.
     */
    protected int viewHeight;

    public RecyclerView getParentRecyclerView() {
        return parentRecyclerView;
    }

    public void setParentRecyclerView(RecyclerView parentRecyclerView) {
        this.parentRecyclerView = parentRecyclerView;
    }

    public void setScrollableChildListener(RecyclerView.OnScrollListener scrollableChildListener) {
        this.mScrollableChildListener = scrollableChildListener;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    /**
     * 获取滚动子View
     *
     * @return 滚动的子View
     */
    public abstract RecyclerView getScrollableView();

    /**
     * This method and onRefresh do nothing unless a subclass overrides them.
     */
    public void onBindViewHolder(View view) {

    }

    public void onRefresh() {

    }
}
