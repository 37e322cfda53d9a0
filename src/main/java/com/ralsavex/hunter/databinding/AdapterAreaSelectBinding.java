/*
 * Binding for an adapter item whose root is a ZZRelativeLayout. getRoot routes through the Robust
 * PatchProxy first and returns getRootLayout's value when the proxy declines.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class AdapterAreaSelectBinding implements ViewBinding {

    /**
     * Static hook given to the PatchProxy call in getRoot; shared by every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ZZRelativeLayout rootLayout;

    @NonNull
    public ZZRelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Instance call: this as target, false as the static flag, and empty argument and type
        // arrays for the no-argument method.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11277, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
