package com.ralsavex.hunter.bussiness.mine.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralsavex.hunter.bussiness.mine.indicator.PullIndicator;

/**
 * Pull header of the "mine" page: an empty strip above the content that grows with the pull
 * offset and shrinks back when the refresh ends.
 */
public class IntroduceHeader implements PullCallback {

    private final Activity activity;
    private View headerView;

    public IntroduceHeader(Activity activity) {
        this.activity = activity;
    }

    /**
     * The header view is made once, from the activity or, when there is none, from the layout's
     * context, and returned on every later call.
     */
    public View getHeaderView(PtrFrameLayout parent) {
        if (headerView == null) {
            Context context = activity != null ? activity : parent.getContext();
            headerView = new FrameLayout(context);
            headerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        return headerView;
    }

    private void setHeight(int height) {
        if (headerView == null) {
            return;
        }
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            headerView.setLayoutParams(params);
        }
    }

    @Override
    public void onPullStart(PtrFrameLayout zzPullLayout) {
    }

    @Override
    public void onPullEnd(PtrFrameLayout zzPullLayout) {
    }

    @Override
    public void onRefreshStart(PtrFrameLayout zzPullLayout) {
    }

    @Override
    public void onRefreshEnd(PtrFrameLayout zzPullLayout) {
        setHeight(0);
    }

    @Override
    public void onLoadStart(PtrFrameLayout zzPullLayout) {
    }

    @Override
    public void onLoadEnd(PtrFrameLayout zzPullLayout) {
    }

    @Override
    public void onPositionChanged(PtrFrameLayout zzPullLayout, boolean fromZeroToUp, byte flag, PullIndicator indicator) {
        if (indicator != null) {
            setHeight(Math.max(0, indicator.getCurrentPos()));
        }
    }
}
