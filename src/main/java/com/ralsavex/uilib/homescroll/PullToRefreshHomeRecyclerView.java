/*
 * Vertical pull-to-refresh container whose refreshable content is a HomeRecyclerView built by
 * createRefreshableView through createRecyclerView. The base class asks isReadyForPullStart
 * whether a pull from the top may begin, and the answer depends on the list's layout manager. A
 * pull from the end is never allowed. Each method with a PatchProxy check returns the proxied
 * result when that result is supported, and otherwise runs its own body.
 */
package com.ralsavex.uilib.homescroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBaseFix;

import com.ralsavex.hunter.R;

public class PullToRefreshHomeRecyclerView extends PullToRefreshBaseFix {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PullToRefreshHomeRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshHomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the list with this container's attributes and gives it the fixed id
     * ui_lib_home_recycler. createRefreshableView returns what this builds, so overriding it
     * changes the list the base class refreshes.
     */
    public HomeRecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 37945, new Class[]{Context.class, AttributeSet.class}, HomeRecyclerView.class);
        if (result.isSupported) {
            return (HomeRecyclerView) result.result;
        }
        HomeRecyclerView recyclerView = new HomeRecyclerView(context, attrs);
        recyclerView.setId(R.id.ui_lib_home_recycler);
        return recyclerView;
    }

    @Override
    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    public boolean isReadyForPullStart() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37946, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        RecyclerView.LayoutManager layoutManager = ((HomeRecyclerView) getRefreshableView()).getLayoutManager();
        // 1：按第一个子View的位置判断；2：LinearLayoutManager按能否向上滚动判断；0：没有LayoutManager
        int layoutType;
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // fall into the canScrollVertically branch. Layout managers of any other type also get the
        // first-child test.
        if (layoutManager instanceof GridLayoutManager) {
            layoutType = 1;
        } else if (layoutManager instanceof LinearLayoutManager) {
            layoutType = 2;
        } else if (layoutManager == null) {
            layoutType = 0;
        } else {
            layoutType = 1;
        }
        switch (layoutType) {
            case 1:
                // Ready only when three things hold: the first attached child is adapter position
                // 0, this container's scrollY is 0, and that child's top is at or below the list's
                // top plus its top padding. For example, with top 0 and paddingTop 24, a child at
                // 30 passes and a child at 10 fails.
                View vView = layoutManager.getChildAt(0);
                return ((HomeRecyclerView) getRefreshableView()).getChildAdapterPosition(vView) == 0
                        && getScrollY() == 0
                        && vView.getTop() >= ((HomeRecyclerView) getRefreshableView()).getTop() + ((HomeRecyclerView) getRefreshableView()).getPaddingTop();
            case 2:
                // canScrollVertically(-1) turns false once nothing is left to scroll toward the
                // top, which is when a pull may start.
                return !((HomeRecyclerView) getRefreshableView()).canScrollVertically(-1);
            default:
                return false;
        }
    }

    @Override
    public boolean isReadyForPullEnd() {
        // Always false, so a pull from the bottom never starts.
        return false;
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 37947, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        HomeRecyclerView recyclerView = createRecyclerView(context, attrs);
        return recyclerView;
    }
}
