/*
 * Wraps a ZZFrameLayout root for the ViewBinding interface. getRoot returns the result from the
 * PatchProxy hook when it reports isSupported, and otherwise returns the stored root through
 * getRootLayout.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZFrameLayout;

public final class ViewFloatBallBinding
    implements ViewBinding {

    @NonNull
    private ZZFrameLayout rootLayout;

    @NonNull
    public ZZFrameLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12456, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return getRootLayout();
        }
    }

    /**
     * Static hook read by PatchProxy on each getRoot call, which passes it along with this.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
