package com.ralsavex.hunter.support.view.pulltorefresh.handler;

import com.ralsavex.hunter.support.view.pulltorefresh.PtrFrameLayout;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * UI callbacks of a {@link PtrFrameLayout}: the library's five, plus the end of the closing
 * scroll after a refresh and the return of the content to its start position.
 */
public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);

    /** The header finished scrolling back after a completed refresh. */
    void onUIRefreshFinish(PtrFrameLayout frame);

    /** The content is back at its start position. */
    void onUIPositionReset(PtrFrameLayout frame);
}
