package com.ralsavex.hunter.support.view.irecycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the "loading more" footer of a list while the next page loads.
 */
public class LoadMoreHelper {

    private final RecyclerView recyclerView;
    private final boolean enabled;
    private boolean loadingMore;

    public LoadMoreHelper(RecyclerView recyclerView, boolean enabled) {
        this.recyclerView = recyclerView;
        this.enabled = enabled;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Shows or hides the footer (a HeaderFooterRecyclerView with an adapter set). */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        if (enabled && recyclerView instanceof HeaderFooterRecyclerView && recyclerView.getAdapter() != null) {
            ((HeaderFooterRecyclerView) recyclerView).setFooterVisibility(loadingMore);
        }
    }
}
