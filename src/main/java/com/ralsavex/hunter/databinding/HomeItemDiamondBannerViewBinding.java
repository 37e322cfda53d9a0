/*
 * Presents a FlexboxLayout from the flexbox library as the ViewBinding root. getRoot offers the
 * call to the Robust PatchProxy first and falls back to getRootLayout, which returns root with its
 * concrete FlexboxLayout type.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HomeItemDiamondBannerViewBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private FlexboxLayout root;

    @Override
    @NonNull
    public View getRoot() {
        // No arguments and this as receiver; a supported proxy result replaces the local root
        // entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11784, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public FlexboxLayout getRootLayout() {
        return this.root;
    }
}
