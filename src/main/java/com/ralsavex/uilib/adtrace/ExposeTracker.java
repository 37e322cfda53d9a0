/*
 * Tracks the highest adapter position whose item has been shown far enough inside the
 * RecyclerView's visible bounds, and reports new exposures as contiguous ranges. checkExposure
 * reads the visible span from a linear or staggered layout manager. findMaxVisiblePosition then
 * tests each holder's screen location against the list's visible bottom or right edge.
 * reportExposure passes the callback every position after the last reported one, up to
 * maxExposedPosition. Since both markers only grow, each position is reported at most once.
 */
package com.ralsavex.uilib.adtrace;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExposeTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The location range of which exposure's count as already seen by user.
     */
    private Rect visibleRect = new Rect();
    /**
     * Inclusive adapter positions of the first and last visible items, filled by readLinearRange
     * or readStaggeredRange.
     */
    private int[] visibleRange = new int[2];
    /**
     * Per-span buffers for the staggered layout, reused across calls.
     */
    private int[] firstVisiblePositions;
    private int[] lastVisiblePositions;
    /**
     * Reused output of getLocationOnScreen: x, then y.
     */
    private int[] location = new int[2];
    private int orientation = RecyclerView.VERTICAL;
    private RecyclerView recyclerView;
    private int parentBottom;
    private int parentRight;
    /**
     * Only ever raised through Math.max, so scrolling back up never lowers it.
     */
    private int maxExposedPosition = RecyclerView.NO_POSITION;
    /**
     * -1 means nothing has been reported yet, so the first range starts at 0.
     */
    private int lastReportedPosition = -1;
    private PositionCallback listener;
    /**
     * Fraction of an item's height, or width when horizontal, that must fit before the visible
     * edge; 1.0 requires the whole item.
     */
    private float visibleRatio = 1.0f;
    /**
     * Read and cleared by the scroll listener to force one report on its first onScrolled.
     */
    boolean pendingReport = true;
    public interface PositionCallback {
        void onPositionsExposed(int first, int last);
    }

    final void reportExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: last reported 4 and max 9 give the range 5 to 9, after which the last reported
        // position becomes 9; a null listener reports nothing and keeps the old marker.
        if (maxExposedPosition >= 0 && maxExposedPosition != lastReportedPosition && listener != null) {
            int first = lastReportedPosition != -1 ? lastReportedPosition + 1 : 0;
            listener.onPositionsExposed(first, maxExposedPosition);
            lastReportedPosition = maxExposedPosition;
        }
    }

    private void findMaxVisiblePosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = visibleRange[0]; i <= visibleRange[1]; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            // Positions with no laid-out holder are skipped.
            if (viewHolder == null) {
                continue;
            }
            viewHolder.itemView.getLocationOnScreen(location);
            boolean topIn = false;
            boolean leftIn = false;
            boolean bottomIn = false;
            boolean rightIn = false;
            if (orientation == RecyclerView.VERTICAL) {
                // Only the far edge is compared, so an item scrolled past the top still counts.
                // Example: y=900, height 200, ratio 1.0 gives 1100, which is above a parentBottom
                // of 1080, so the item is not exposed yet.
                bottomIn = (int) (location[1] + viewHolder.itemView.getMeasuredHeight() * visibleRatio)
                        <= parentBottom;
            } else {
                rightIn = (int) (location[0] + viewHolder.itemView.getMeasuredWidth() * visibleRatio)
                        <= parentRight;
            }

            // Both flags start false, so each of these just copies bottomIn or rightIn.
            topIn = topIn || bottomIn;
            leftIn = leftIn || rightIn;
            if (topIn || leftIn) {
                maxExposedPosition = Math.max(maxExposedPosition, i);
            }
        }
    }

    final void checkExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36827, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Skips a list that is hidden itself or has a hidden ancestor.
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE || !recyclerView.isShown()) {
            return;
        }

        // Returns false when no part of the list is visible; otherwise visibleRect holds its
        // clipped bounds, whose bottom and right are the exposure limits.
        if (!recyclerView.getGlobalVisibleRect(visibleRect)) {
            return;
        }
        parentBottom = visibleRect.bottom;
        parentRight = visibleRect.right;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With any other layout manager, visibleRange and orientation keep their values from the
        // previous call.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            readLinearRange(linearLayoutManager);
            orientation = linearLayoutManager.getOrientation();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            readStaggeredRange(gridLayoutManager);
            orientation = gridLayoutManager.getOrientation();
        }

        // Skips an empty list, where both ends are NO_POSITION.
        if (visibleRange[1] < visibleRange[0] || visibleRange[1] == RecyclerView.NO_POSITION) {
            return;
        }

        // Nothing new to check while the last visible item has already been reported.
        if (visibleRange[1] <= lastReportedPosition ) {
            return;
        }

        // Runs only when the last visible position lies beyond the last reported one.
        findMaxVisiblePosition();
    }

    private void readLinearRange(LinearLayoutManager linearLayoutManager) {
        if (PatchProxy.proxy(new Object[]{linearLayoutManager}, this, changeQuickRedirect, false, 36830, new Class[]{LinearLayoutManager.class}, Void.TYPE).isSupported) {
            return;
        }
        visibleRange[0] = linearLayoutManager.findFirstVisibleItemPosition();
        visibleRange[1] = linearLayoutManager.findLastVisibleItemPosition();
    }

    private void readStaggeredRange(StaggeredGridLayoutManager gridLayoutManager) {
        if (PatchProxy.proxy(new Object[]{gridLayoutManager}, this, changeQuickRedirect, false, 36829, new Class[]{StaggeredGridLayoutManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Allocated once, using the span count at the first call.
        if (firstVisiblePositions == null) {
            firstVisiblePositions = new int[gridLayoutManager.getSpanCount()];
        }

        if (lastVisiblePositions == null) {
            lastVisiblePositions = new int[gridLayoutManager.getSpanCount()];
        }

        gridLayoutManager.findFirstVisibleItemPositions(firstVisiblePositions);
        gridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);

        // Takes the smallest first and the largest last position across spans; e.g. firsts {3,2}
        // and lasts {7,8} give the range 2 to 8.
        visibleRange[0] = firstVisiblePositions[0];
        visibleRange[1] = lastVisiblePositions[0];

        for (int i = 1; i < firstVisiblePositions.length; i++) {
            visibleRange[0] = visibleRange[0] > firstVisiblePositions[i] ? firstVisiblePositions[i] : visibleRange[0];
        }

        for (int i = 1; i < lastVisiblePositions.length; i++) {
            visibleRange[1] = visibleRange[1] < lastVisiblePositions[i] ? lastVisiblePositions[i] : visibleRange[1];
        }
    }


}
