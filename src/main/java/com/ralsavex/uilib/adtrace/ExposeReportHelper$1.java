/*
 * Forwards RecyclerView scroll events to an ExposeTracker. Each scroll step moves the furthest
 * exposed position forward. The range is reported when scrolling settles, and also once on the
 * first scroll callback.
 */
package com.ralsavex.uilib.adtrace;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExposeReportHelper$1 extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be set before the listener is attached, because both callbacks dereference it without a
     * null check.
     */
    ExposeTracker tracker;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 36835, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            tracker.reportExposure();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 36834, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tracker.checkExposure();
        // pendingReport starts true, so the first onScrolled, which RecyclerView also sends after
        // layout, reports at once instead of waiting for the list to go idle.
        if (tracker.pendingReport) {
            tracker.pendingReport = false;
            tracker.reportExposure();
        }
    }
}
