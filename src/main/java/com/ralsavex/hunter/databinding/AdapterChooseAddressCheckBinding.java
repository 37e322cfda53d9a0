/*
 * Item binding with a ZZRelativeLayout root. getRoot asks the Robust PatchProxy first and, when no
 * patch reports support, returns the root layout widened to View.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class AdapterChooseAddressCheckBinding implements ViewBinding {

    /**
     * Static hook consulted through PatchProxy.proxy in getRoot; one value serves all instances.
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
        // No parameters, so the proxy receives empty arrays; this and false mark it as an instance
        // call expecting a View.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11281, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
