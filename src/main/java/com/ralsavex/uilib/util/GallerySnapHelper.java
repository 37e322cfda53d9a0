/*
 * Snaps a horizontally scrolling LinearLayoutManager list so that an item's start edge lines up
 * with the list's padded start. After a scroll, findSnapView picks the first visible item if at
 * least half of it still shows, else the next one. calculateDistanceToFinalSnap then returns how
 * far that item's start sits from the start edge. On a fling, findTargetSnapPosition converts the
 * fling distance into a count of items using the average child width, reverses it for reversed
 * layouts and clamps it to the list's bounds.
 */
package com.ralsavex.uilib.util;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 横向滑动时对齐起始边的SnapHelper
 *
 */
public class GallerySnapHelper extends SnapHelper {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Nullable
	private OrientationHelper horizontalHelper;

	private int distanceFromStart(View targetView, OrientationHelper helper) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetView, helper}, this, changeQuickRedirect, false, 39389, new Class[]{View.class, OrientationHelper.class}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		// Positive when the item starts after the padded start edge; e.g. a decorated start of 150
		// with 16 px start padding gives 134 px to scroll forward.
		return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
	}

	@Nullable
	@Override
	public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutManager, targetView}, this, changeQuickRedirect, false, 39388, new Class[]{RecyclerView.LayoutManager.class, View.class}, int[].class);
		if (proxyResult.isSupported) {
			return (int[]) proxyResult.result;
		}
		// out[1] stays 0, so no vertical correction is ever requested.
		int[] out = new int[2];
		if (layoutManager.canScrollHorizontally()) {
			out[0] = distanceFromStart(targetView, getHorizontalHelper(layoutManager));
		}
		return out;
	}

	@Nullable
	@Override
	public View findSnapView(RecyclerView.LayoutManager layoutManager) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutManager}, this, changeQuickRedirect, false, 39391, new Class[]{RecyclerView.LayoutManager.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
		return findCenterView(layoutManager, getHorizontalHelper(layoutManager));

	}

	/**
	 * 找到要对齐的View：第一个可见项露出过半时取它，否则取下一项
	 *
	 * @param helper 帮助类
	 * @return view
	 */
	@Nullable
	private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutManager, helper}, this, changeQuickRedirect, false, 39392, new Class[]{RecyclerView.LayoutManager.class, OrientationHelper.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
		if (layoutManager instanceof LinearLayoutManager) {
			LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
			int firstChild = manager.findFirstVisibleItemPosition();
			// An empty or not yet laid out list has no first visible position, so there is nothing
			// to snap.
			if (firstChild == RecyclerView.NO_POSITION) {
				return null;
			}
			int lastChild = manager.findLastCompletelyVisibleItemPosition();
			// Despite its name this is the adapter position of the last item.
			int centerPosition = layoutManager.getItemCount() - 1;//最后一个
			// Once the last item is fully visible no snap view is returned, so no snapping happens
			// while the list sits at its end.
			if (lastChild == centerPosition) {
				return null;
			}
			final View view = layoutManager.findViewByPosition(firstChild);
			// Example: for a 200 px wide item, a decorated end of 120 px means at least half still
			// shows (120 >= 100), so the item is kept; an end of 80 px picks the next item
			// instead. The end > 0 check rejects an item that has scrolled fully off.
			if (helper.getDecoratedEnd(view) >= helper.getDecoratedMeasurement(view) / 2
					&& helper.getDecoratedEnd(view) > 0) {
				return view;
			} else {
				// Returns null if the next position has no attached view.
				return layoutManager.findViewByPosition(firstChild + 1);
			}

		} else {
			return null;
		}
	}
	/**
	 *
	 * Estimates a position to which SnapHelper will try to scroll to in response to a fling on the
	 * specified {@link RecyclerView} using the provided {@link RecyclerView.LayoutManager}.
	 *
	 * @param velocityX The velocity on the x axis.
	 * @param velocityY The velocity on the y axis.
	 *
	 * @return The diff between the target scroll position and the current position.
	 */
	private int estimateNextPositionDiffForFling(RecyclerView.LayoutManager layoutManager,
												 OrientationHelper helper, int velocityX, int velocityY) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutManager, helper, velocityX, velocityY}, this, changeQuickRedirect, false, 39394, new Class[]{RecyclerView.LayoutManager.class, OrientationHelper.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		// Index 0 holds the horizontal fling distance and index 1 the vertical one; the larger in
		// magnitude is used.
		int[] distances = calculateScrollDistance(velocityX, velocityY);
		float distancePerChild = computeDistancePerChild(layoutManager, helper);
		// Guards the division below against a zero or negative width.
		if (distancePerChild <= 0) {
			return 0;
		}
		int distance =
				Math.abs(distances[0]) > Math.abs(distances[1]) ? distances[0] : distances[1];
		// Example: a fling distance of 900 px at 300 px per child gives a jump of 3 items; 400 px
		// rounds to 1.
		return Math.round(distance / distancePerChild);
	}

	/**
	 * Return the average size of child
	 * @param layoutManager layoutManger
	 * @param helper 辅助类
	 * @return average size of child
	 */
	private float computeDistancePerChild(RecyclerView.LayoutManager layoutManager,
										  OrientationHelper helper) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutManager, helper}, this, changeQuickRedirect, false, 39395, new Class[]{RecyclerView.LayoutManager.class, OrientationHelper.class}, Float.TYPE);
		if (proxyResult.isSupported) {
			return (Float) proxyResult.result;
		}
		View minPosView = null;
		View maxPosView = null;
		int minPos = Integer.MAX_VALUE;
		int maxPos = Integer.MIN_VALUE;
		int childCount = layoutManager.getChildCount();
		if (childCount == 0) {
			// With no children the average is taken as 1, which keeps the caller's division
			// defined.
			return 1f;
		}

		// Finds the attached children with the lowest and highest adapter positions, skipping
		// children that have no position.
		for (int i = 0; i < childCount; i++) {
			final View child = layoutManager.getChildAt(i);
			final int pos = layoutManager.getPosition(child);
			if (pos == RecyclerView.NO_POSITION) {
				continue;
			}
			if (pos < minPos) {
				minPos = pos;
				minPosView = child;
			}
			if (pos > maxPos) {
				maxPos = pos;
				maxPosView = child;
			}
		}

		if (minPosView == null || maxPosView == null) {
			return 1f;
		}

		// Min and max are taken over both views, so the span stays correct when positions run
		// opposite to screen order, as in a reversed layout.
		int start = Math.min(helper.getDecoratedStart(minPosView),
				helper.getDecoratedStart(maxPosView));
		int end = Math.max(helper.getDecoratedEnd(minPosView),
				helper.getDecoratedEnd(maxPosView));
		int distance = end - start;
		if (distance == 0) {
			return 1f;
		}
		// Example: positions 2 to 4 spanning from 0 to 600 px give 600 / 3 = 200 px per child.
		return 1f * distance / ((maxPos - minPos) + 1);
	}

	@NonNull
	private OrientationHelper getHorizontalHelper(
			@NonNull RecyclerView.LayoutManager layoutManager) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutManager}, this, changeQuickRedirect, false, 39390, new Class[]{RecyclerView.LayoutManager.class}, OrientationHelper.class);
		if (proxyResult.isSupported) {
			return (OrientationHelper) proxyResult.result;
		}
		// Recreated when the cached helper belongs to another layout manager, so bounds are never
		// measured through a stale manager.
		if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
			horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
		}
		return horizontalHelper;
	}

	@Override
	public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutManager, velocityX, velocityY}, this, changeQuickRedirect, false, 39393, new Class[]{RecyclerView.LayoutManager.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		// Without a scroll vector provider the list's direction cannot be found, so no fling
		// target is chosen.
		if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
			return RecyclerView.NO_POSITION;
		}

		final int itemCount = layoutManager.getItemCount();
		if (itemCount == 0) {
			return RecyclerView.NO_POSITION;
		}

		final View currentView = findSnapView(layoutManager);
		if (currentView == null) {
			return RecyclerView.NO_POSITION;
		}

		final int currentPosition = layoutManager.getPosition(currentView);
		if (currentPosition == RecyclerView.NO_POSITION) {
			return RecyclerView.NO_POSITION;
		}

		RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
				(RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;

		// 最后一项所在的方向，用于判断布局是否反向
		PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
		// A null vector means the direction to the last item is unknown.
		if (vectorForEnd == null) {
			return RecyclerView.NO_POSITION;
		}

		int deltaJump = 0;
		if (layoutManager.canScrollHorizontally()) {
			// Vertical velocity is passed as 0, so only the horizontal fling counts toward the
			// jump.
			deltaJump = estimateNextPositionDiffForFling(layoutManager,
					getHorizontalHelper(layoutManager), velocityX, 0);
			// A negative x toward the last item means positions grow to the left, so the jump is
			// reversed.
			if (vectorForEnd.x < 0) {
				deltaJump = -deltaJump;
			}
		}

		// A fling too short to cover one item returns NO_POSITION, so no fling target is set.
		if (deltaJump == 0) {
			return RecyclerView.NO_POSITION;
		}

		// Example: from position 5, a jump of -8 clamps to 0; with 10 items, a jump of +7 clamps
		// to 9.
		int nextPos = currentPosition + deltaJump;
		if (nextPos < 0) {
			nextPos = 0;
		}
		if (nextPos >= itemCount) {
			nextPos = itemCount - 1;
		}
		return nextPos;
	}
}
