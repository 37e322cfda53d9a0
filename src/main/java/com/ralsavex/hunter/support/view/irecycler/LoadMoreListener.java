/*
 * Calls onLoadMore when scrolling comes to rest and the last child laid out is the adapter's last
 * row. The check runs only on the change to SCROLL_STATE_IDLE, so each stop at the end of the list
 * calls onLoadMore again, and a scroll that stops earlier calls nothing.
 */
package com.ralsavex.hunter.support.view.irecycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 滚动加载更多
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用户重写加载更多
     */
    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false,
                17444, new Class[]{RecyclerView.class, int.class}, void.class).isSupported) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 处于闲置状态（已经停止滚动）
            if (recyclerView.getLayoutManager() != null) {
                // 布局管理器的最后一个子View对应最后一项时加载更多
                View lastView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (lastView != null && recyclerView.getAdapter() != null) {
                    // With a HeaderFooterRecyclerView, getAdapter returns the wrapper, so when a
                    // footer has been added the last row is that footer.
                    if (recyclerView.getChildAdapterPosition(lastView) == recyclerView.getAdapter().getItemCount() - 1) {
                        onLoadMore();
                    }
                }
            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }
}
