/*
 * Extends the pull-to-refresh fragment so the list reloads when the page becomes visible again,
 * either because onHiddenChanged shows it or because of a later onResume. Both paths check the
 * visibility flag and the refresh switch, optionally show the busy state, then call
 * onResumeRefresh. By default that runs updateData, which takes the load lock. The very first
 * onResume is skipped, so the initial load is left to the subclass.
 */
package com.ralsavex.base.page.pulltorefresh;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;

public abstract class AutoRefreshBaseFragmentV3 extends PullToRefreshBaseFragmentV3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Switch for reloading on resume or on being shown; on by default, changed through
     * setRefreshWhenResume.
     */
    private boolean refreshWhenResume = true;
    /**
     * When true, a reload on resume first calls setOnBusy(true); off by default.
     */
    private boolean showBusyWhenResume = false;
    private boolean isSelected = true;
    /**
     * Cleared by the first onResume, so only later resumes reload.
     */
    private boolean isFirstResume = true;

    //当前Fragment是否可见，随onHiddenChanged更新
    public final boolean isSelected () {
        return this.isSelected;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        // If PatchProxy reports the call as supported, the redirected body has already run and
        // this one is skipped; every proxied method in these files follows the same rule.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1699, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged (boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1700, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Updated before the check below, so showing a hidden fragment (hidden false) makes it
        // selected and triggers a reload; this path does not consult isFirstResume.
        this.isSelected = !hidden;
        if (this.isSelected() && shouldRefreshWhenResume()) {
            if (shouldRefreshShowLoading()) {
                setOnBusy(true);
            }
            onResumeRefresh();
        }
    }

    @Override
    public void onResume () {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        Logger.debug("%s -> onResume", TAG);
        // The first resume only clears the flag and returns, so the reload below runs from the
        // second resume onward.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (this.isSelected() && shouldRefreshWhenResume()) {
            if (shouldRefreshShowLoading()) {
                setOnBusy(true);
            }
            onResumeRefresh();
        }
    }

    /**
     * Override point for what a visibility-driven reload does; the default only calls updateData,
     * which marks the fragment as loading.
     */
    public void onResumeRefresh () {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateData();
    }

    public void setRefreshShowLoading (boolean showBusyWhenResume) {
        this.showBusyWhenResume = showBusyWhenResume;
    }

    public void setRefreshWhenResume (boolean expected) {
        this.refreshWhenResume = expected;
    }

    public boolean shouldRefreshShowLoading () {
        return this.showBusyWhenResume;
    }

    public boolean shouldRefreshWhenResume () {
        return this.refreshWhenResume;
    }
}
