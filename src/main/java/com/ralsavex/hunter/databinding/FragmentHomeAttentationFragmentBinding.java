/*
 * Exposes a FrameLayout as this binding's root through ViewBinding.getRoot(). PatchProxy is
 * consulted first and may supply a different View, otherwise the stored layout is returned.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FragmentHomeAttentationFragmentBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private FrameLayout rootLayout;

    @NonNull
    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The proxy gets no arguments, this instance, the static hook and a fixed id; if
        // isSupported is set, its result replaces the normal return.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11199, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
