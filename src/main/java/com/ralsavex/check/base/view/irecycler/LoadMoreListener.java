/*
 * Scroll listener that calls onLoadMore when scrolling stops and the last laid-out child is the
 * adapter's final item. It runs again on each later stop that meets this condition.
 */
package com.ralsavex.check.base.view.irecycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Desc:上拉加载更多，滑动到最后一个后发起回调
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == recyclerView.SCROLL_STATE_IDLE) {
            if (recyclerView.getLayoutManager() != null) {
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (lastChildView != null && recyclerView.getAdapter() != null) {
                    // With 20 items, a last child at adapter position 19 triggers onLoadMore.
                    if (recyclerView.getChildAdapterPosition(lastChildView) == recyclerView.getAdapter().getItemCount() - 1) {
                        this.onLoadMore();
                    }
                }
            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    public abstract void onLoadMore();
}
