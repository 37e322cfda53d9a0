/*
 * The contract for a listener that follows a pull-to-refresh gesture: scroll offset changes, the
 * refresh lifecycle, and a hit test for whether a touch counts, given excluded views and the
 * previous touch coordinates.
 */
package com.ralsavex.hunter.bussiness.mine.view;

import android.view.View;

import java.util.ArrayList;

public interface PullStateListener {

    void onScrollChanged(boolean earlyReach, float offsetToRefresh);

    void onRefreshBegin();

    void onRefreshComplete();

    boolean isInTouchRange(ArrayList<View> filterViews, float touchX, float touchY, float lastX, float lastY);

    void onRefreshStateChanged(boolean status, PtrFrameLayout zzPullLayout);

    void onRefreshFinish(PtrFrameLayout zzPullLayout);

    void onRefreshStart(PtrFrameLayout zzPullLayout);
}
