/*
 * Serves a LinearLayout as the ViewBinding root through two accessors: getRoot, which consults the
 * Robust PatchProxy before returning it as a View, and getRootLayout, which returns the field
 * directly.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HomeItemCommonImageCardsViewBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private LinearLayout root;

    @Override
    @NonNull
    public View getRoot() {
        // When isSupported is false the call continues to getRootLayout; otherwise the proxied
        // object is cast to View and returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11780, new Class[0], View.class);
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
