/*
 * Abstract pull-refresh handler: subclasses bind it to a view and report the header height, while
 * it keeps a pulling flag, false until setPulling changes it.
 */
package com.ralsavex.uilib.pulltorefresh;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class PullRefreshHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean pulling = false;

    public abstract void attachView(View view);

    public abstract int getHeaderHeight();

    public boolean getPulling() {
        return this.pulling;
    }

    public void setPulling(boolean pulling) {
        this.pulling = pulling;
    }
}
