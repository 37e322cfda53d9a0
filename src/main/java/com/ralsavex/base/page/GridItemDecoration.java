/*
 * Spaces the cells of a RecyclerView laid out by a GridLayoutManager. It splits one horizontal gap
 * across the columns so that every column keeps the same width, and it adds a bottom gap to every
 * row except the last. getItemOffsets computes the insets for each child and asks isLastRow
 * whether to leave out the bottom gap.
 */
package com.ralsavex.base.page;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int horizontalSpacing;
    private int verticalSpacing;

    public GridItemDecoration(int spacing) {
        this.horizontalSpacing = spacing;
        this.verticalSpacing = spacing;
    }
 
    /**
     * Counts rows as the item count divided by the span count, rounded up, then checks whether the
     * item's span group is the final row. With 7 items and 3 spans: 7/3 = 2, and 3*2 = 6 < 7, so
     * there are 3 rows and only span group 2 is last. Any other layout manager, or a span count of
     * 0, yields false.
     */
    private boolean isLastRow(RecyclerView parent, int itemPosition) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(itemPosition)}, this, changeQuickRedirect, false, 1389, new Class[]{RecyclerView.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int childCount = gridLayoutManager.getItemCount();
            int xIndex = lookup.getSpanGroupIndex(itemPosition, spanCount);
            if (spanCount != 0) {
                int lastRowIndex = childCount / spanCount;
                if (spanCount * lastRowIndex < childCount) {
                    lastRowIndex++;
                }
                if (xIndex == lastRowIndex - 1) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 1390, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        int horizontal = this.horizontalSpacing;
        int vertical = this.verticalSpacing;
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Assumes a GridLayoutManager; with any other layout manager this cast throws.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = position % spanCount;
        // Each column gets left = column*h/n and right = h-(column+1)*h/n, so the facing insets of
        // two neighbours always sum to h. With h=30 and 3 columns, column 0 gets 0/20, column 1
        // gets 10/10 and column 2 gets 20/0.
        outRect.left = (column * horizontal) / spanCount;
        outRect.right = horizontal - (((column + 1) * horizontal) / spanCount);
        if (!isLastRow(parent, position)) {
            outRect.bottom = vertical;
        }
    }
}
