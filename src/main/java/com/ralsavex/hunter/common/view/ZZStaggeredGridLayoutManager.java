/*
 * StaggeredGridLayoutManager that requests a fresh layout when its RecyclerView is attached to a
 * window while it still holds child views.
 */
package com.ralsavex.hunter.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ZZStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ZZStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public ZZStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10649, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow(view);
        // A layout is requested only when views remain from before the detach; an empty manager
        // attaches without one.
        if (getChildCount() != 0) {
            requestLayout();
        }
    }
}
