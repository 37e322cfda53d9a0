/*
 * Vertical pull-to-refresh container whose refreshable view is a SwipeMenuRecyclerView built in
 * createRecyclerView and returned through createRefreshableView. isReadyForPullStart decides when
 * a pull may begin by reading the list's layout manager and scroll position. isReadyForPullEnd
 * always answers false, so pulling from the bottom never starts. Each patchable method first asks
 * PatchProxy whether a patch handles the call; if so, it returns the patch's result instead of
 * running its own body.
 */
package com.ralsavex.uilib.pulltorefresh;

import com.ralsavex.hunter.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.ui.swipemenu.SwipeMenuRecyclerView;

public class PullToRefreshRecyclerView extends PullToRefreshBaseFix {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isReadyForPullEnd() {
        return false;
    }

    public SwipeMenuRecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 39098, new Class[]{Context.class, AttributeSet.class}, SwipeMenuRecyclerView.class);
        if (proxy.isSupported) {
            return (SwipeMenuRecyclerView) proxy.result;
        }
        SwipeMenuRecyclerView recyclerView = new SwipeMenuRecyclerView(context, attrs);
        // A fixed id lets other code find this list by R.id.recyclerview.
        recyclerView.setId(R.id.recyclerview);
        return recyclerView;
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 39100, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Because the refreshable view comes from here, getRefreshableView() can be cast to
        // SwipeMenuRecyclerView in isReadyForPullStart.
        return createRecyclerView(context, attrs);
    }

    @Override
    public boolean isReadyForPullStart() {
        boolean ready = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39099, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        RecyclerView.LayoutManager lm = ((SwipeMenuRecyclerView) getRefreshableView()).getLayoutManager();
        // 0: no layout manager, 1: grid or any other layout manager, 2: linear
        int fManagerType = 1;
        // GridLayoutManager is tested first because it extends LinearLayoutManager and would
        // otherwise be taken as linear.
        if (lm instanceof GridLayoutManager) {
            fManagerType = 1;
        } else if (lm instanceof LinearLayoutManager) {
            fManagerType = 2;
        } else
            if (lm == null) {
                fManagerType = 0;
            }
        switch (fManagerType) {
            case 1:
                // Ready only when the first child is adapter item 0, this container is not
                // scrolled, and the child's top is not above the list's top plus padding. For
                // example, with list top 0 and padding 8, a child top of 8 is ready, while a child
                // top of 3 is partly scrolled off and is not.
                View firstVisibleView = lm.getChildAt(0);
                if (((SwipeMenuRecyclerView) getRefreshableView()).getChildAdapterPosition(firstVisibleView) == 0 && getScrollY() == 0 && firstVisibleView.getTop() >= ((SwipeMenuRecyclerView) getRefreshableView()).getTop() + ((SwipeMenuRecyclerView) getRefreshableView()).getPaddingTop()) {
                    ready = true;
                }
                return ready;
            case 2:
                // canScrollVertically(-1) is false once the list already shows its top.
                return !((SwipeMenuRecyclerView) getRefreshableView()).canScrollVertically(-1);
            default:
                // Without a layout manager a pull never starts.
                return false;
        }
    }
}
