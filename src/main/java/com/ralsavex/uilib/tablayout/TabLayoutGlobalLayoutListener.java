/*
 * Global-layout listener with an empty callback, so the layout passes it is registered for trigger
 * no work.
 */
package com.ralsavex.uilib.tablayout;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;

public class TabLayoutGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onGlobalLayout() {
    }
}
