/*
 * Wraps a vertical RecyclerView in pull-to-refresh, creating the list here with a fixed id. A pull
 * from the start is allowed only when the list sits at its very top, tested differently for
 * grid-like and linear layout managers. A pull from the end is never allowed, so only the top
 * refresh gesture can begin. createRefreshableView supplies the list by delegating to
 * createRecyclerView, and applyDarkHeaderStyle recolors the inherited header for dark screens.
 */
package com.ralsavex.shortvideo.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBaseFix;

/**
 * 下拉刷新视频列表组件
 */
public class PullToRefreshShortVideoRecyclerView extends PullToRefreshBaseFix {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PullToRefreshShortVideoRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshShortVideoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isReadyForPullStart() {
        // A patch can supply the answer as a boxed Boolean that is returned directly.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34916, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        RecyclerView recyclerView = (RecyclerView) getRefreshableView();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // 1: grid and other non-linear layouts, 2: linear layouts, 0: no layout manager
        int layoutType;
        // GridLayoutManager must be tested before LinearLayoutManager because it extends it;
        // otherwise grids would take the linear branch.
        if (layoutManager instanceof GridLayoutManager) {
            layoutType = 1;
        } else if (layoutManager instanceof LinearLayoutManager) {
            layoutType = 2;
        } else if (layoutManager == null) {
            layoutType = 0;
        } else {
            // Any other manager uses the child-position test of case 1.
            layoutType = 1;
        }

        switch (layoutType) {
            case 1:
                // The first attached child stands for the topmost visible item.
                View firstVisibleChild = layoutManager.getChildAt(0);
                if (firstVisibleChild != null) {
                    int firstVisiblePos = recyclerView.getChildAdapterPosition(firstVisibleChild);
                    // All three must hold: adapter position 0, this wrapper not scrolled, and the
                    // child not above the top padding. Example: list top 0, padding 10, child top
                    // 4 gives 4 >= 10 false, so a partly scrolled-off first item blocks the pull.
                    return firstVisiblePos == 0 && getScrollY() == 0 && firstVisibleChild.getTop() >= recyclerView.getTop() + recyclerView.getPaddingTop();
                }
                // A grid with no children falls through to false, so an empty grid cannot start a
                // pull.
                break;
            case 2:
                // Being unable to scroll up any further means the list is at its top, which also
                // holds for an empty list.
                return !recyclerView.canScrollVertically(-1);
        }
        // Reached with no layout manager or an empty grid, so neither can start a pull.
        return false;
    }

    @Override
    public boolean isReadyForPullEnd() {
        // Pulling from the end is never ready, which disables the bottom gesture.
        return false;
    }

    public RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 34915, new Class[]{Context.class, AttributeSet.class}, RecyclerView.class);
        if (result.isSupported) {
            return (RecyclerView) result.result;
        }
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        // A fixed id lets the list be found by R.id.short_video_recycler_view and lets
        // Android keep its saved state.
        recyclerView.setId(R.id.short_video_recycler_view);
        return recyclerView;
    }

    public void applyDarkHeaderStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // headerLayout comes from the base class; both it and its inner frame turn black so no
        // lighter band shows behind the text.
        headerLayout.setBackgroundColor(Color.BLACK);
        View flInner = headerLayout.findViewById(R.id.fl_inner);
        if (null != flInner) {
            flInner.setBackgroundColor(Color.BLACK);
        }
        // Null checks allow a header layout that lacks either view; the loading text turns white
        // to stay readable on black.
        TextView tvPullComplete = (TextView) headerLayout.findViewById(R.id.ptr_loading_text);
        if (null != tvPullComplete) {
            tvPullComplete.setTextColor(Color.WHITE);
        }
    }

    @Override
    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 34918, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Returns the RecyclerView built by createRecyclerView, so patching that method also
        // changes the list used here.
        return createRecyclerView(context, attrs);
    }
}
