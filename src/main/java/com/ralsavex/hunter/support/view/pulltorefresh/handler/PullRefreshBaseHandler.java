package com.ralsavex.hunter.support.view.pulltorefresh.handler;

import android.view.View;

import com.ralsavex.hunter.support.view.pulltorefresh.PtrFrameLayout;

import java.util.ArrayList;

/**
 * Decides whether a pull may start a refresh and runs the refresh.
 */
public abstract class PullRefreshBaseHandler {

    /**
     * @param interestedViews the content views of the frame
     * @param x               x of the current touch, in the frame
     * @param y               y of the current touch, in the frame
     * @param offsetX         horizontal move since the last touch event
     * @param offsetY         vertical move since the last touch event
     * @return true if the pull may start a refresh
     */
    public abstract boolean checkCanDoRefresh(ArrayList<View> interestedViews, float x, float y, float offsetX, float offsetY);

    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
