/*
 * Wraps a LinearLayout held in root as a ViewBinding root view. getRoot lets the Robust PatchProxy
 * return a replacement first and otherwise delegates to getRootLayout, which returns the field
 * with its concrete type.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HomeItemNewDiamondBannerViewBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private LinearLayout root;

    @Override
    @NonNull
    public View getRoot() {
        // this is the receiver and the argument array is empty; the local field is used only when
        // isSupported is false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11792, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.root;
    }
}
