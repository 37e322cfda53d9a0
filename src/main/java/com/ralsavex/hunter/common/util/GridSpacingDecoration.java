/*
 * Item decoration that spaces the cells of a grid or staggered-grid RecyclerView evenly. For each
 * item it reads the column count from the layout manager and derives the column from the adapter
 * position. It then splits the spacing between neighbouring cells so every column ends up the same
 * width. With includeEdge the outer edges get spacing too; without it, spacing appears only
 * between cells.
 */
package com.ralsavex.hunter.common.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    static public ChangeQuickRedirect changeQuickRedirect;
    private int spacing;
    /**
     * Horizontal spacing, set from the same argument as spacing, which is used vertically.
     */
    private int spacingCopy;
    private boolean includeEdge;

    public GridSpacingDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        spacingCopy = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * Column count of a GridLayoutManager or StaggeredGridLayoutManager; -1 for any other layout
     * manager or none.
     */
    private int getSpanCount2(RecyclerView parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 10474, new Class[]{RecyclerView.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 10475, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        int position = parent.getChildAdapterPosition(view); // 项目位置
        int spanCount = getSpanCount2(parent); // 列数
        // For example, position 7 with 3 columns lands in column 1.
        int column = position % spanCount; // 项目列

        if (includeEdge) {
            // Edge mode: the left and right shares always add up to spacing + spacing/spanCount.
            // With spacing 30 and 3 columns, the left/right values are 30/10, 20/20 and 10/30, so
            // the outer edges and every gap are 30.
            outRect.left = spacingCopy - column * spacingCopy / spanCount;
            outRect.right = (column + 1) * spacingCopy / spanCount;

            //第一排
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Inner mode gives the outer edges 0. With spacing 30 and 3 columns, the left/right
            // values are 0/20, 10/10 and 20/0, so each gap is still 30.
            outRect.left = column * spacingCopy / spanCount;
            outRect.right = spacingCopy - (column + 1) * spacingCopy / spanCount;
            // Top spacing for every row except the first; no bottom offset is set, so nothing is
            // added above the grid or below the last row.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
