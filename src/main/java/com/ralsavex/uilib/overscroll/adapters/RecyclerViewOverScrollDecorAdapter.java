package com.ralsavex.uilib.overscroll.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells an over-scroll decor whether a vertical RecyclerView sits at its very start or end.
 */
public class RecyclerViewOverScrollDecorAdapter {
    private final RecyclerView recyclerView;
    private boolean startOverScrollEnabled = true;

    public RecyclerViewOverScrollDecorAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public View getView() {
        return recyclerView;
    }

    /** Off when another view (e.g. pull-to-refresh) handles pulling at the start. */
    public void setStartOverScrollEnabled(boolean enabled) {
        this.startOverScrollEnabled = enabled;
    }

    public boolean isInAbsoluteStart() {
        return startOverScrollEnabled && !recyclerView.canScrollVertically(-1);
    }

    public boolean isInAbsoluteEnd() {
        return !recyclerView.canScrollVertically(1);
    }
}
