/*
 * Implements the view tree's global-layout callback with an empty body, so every layout pass it
 * receives changes nothing.
 */
package com.ralsavex.hunter.common.view.tablayout;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;

public class GlobalLayoutTabListener implements ViewTreeObserver.OnGlobalLayoutListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onGlobalLayout() {
    }
}
