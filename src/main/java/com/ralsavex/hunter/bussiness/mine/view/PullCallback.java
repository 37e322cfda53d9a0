package com.ralsavex.hunter.bussiness.mine.view;

import com.ralsavex.hunter.bussiness.mine.indicator.PullIndicator;

/**
 * Every callback receives the layout that raised the event, so one listener can serve several
 * layouts.
 */
public interface PullCallback {

    void onPullStart(PtrFrameLayout zzPullLayout);

    void onPullEnd(PtrFrameLayout zzPullLayout);

    void onRefreshStart(PtrFrameLayout zzPullLayout);

    void onRefreshEnd(PtrFrameLayout zzPullLayout);

    void onLoadStart(PtrFrameLayout zzPullLayout);

    void onLoadEnd(PtrFrameLayout zzPullLayout);

    /**
     * Callback when the pull position changes.
     *
     * @param zzPullLayout
     * @param fromZeroToUp
     * @param flag
     * @param indicator
     */
    void onPositionChanged(PtrFrameLayout zzPullLayout, boolean fromZeroToUp, byte flag, PullIndicator indicator);
}
