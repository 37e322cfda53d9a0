/*
 * Exposes a ZZFrameLayout root for view binding: typed via getRootView, and as a View via getRoot
 * unless a Robust patch supplies the result first.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZFrameLayout;

public final class LayoutSearchFinenessBinding implements ViewBinding {
    /**
     * Patch hook shared by every instance and passed to PatchProxy on each getRoot call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ZZFrameLayout rootView;
    
    
    @NonNull
    public ZZFrameLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        ZZFrameLayout rootView;

        // No arguments are forwarded. A supported patch returns its own View, and otherwise the
        // stored root is returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11754, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        
        rootView = getRootView();
        return rootView;
    }

}
