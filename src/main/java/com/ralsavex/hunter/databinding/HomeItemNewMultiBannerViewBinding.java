/*
 * Provides a FrameLayout held in root as the ViewBinding root. getRoot consults the Robust
 * PatchProxy and, if the proxy does not support the call, returns the same object getRootLayout
 * exposes as a FrameLayout.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HomeItemNewMultiBannerViewBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private FrameLayout root;

    @Override
    @NonNull
    public View getRoot() {
        // A supported proxy result is cast to View and returned in place of the local FrameLayout.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11796, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return this.root;
    }
}
