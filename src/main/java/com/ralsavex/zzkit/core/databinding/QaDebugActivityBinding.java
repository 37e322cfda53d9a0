/*
 * Exposes a debug screen's root FrameLayout through the ViewBinding interface; getRoot first asks
 * PatchProxy for a replacement result and otherwise falls back to getRootLayout.
 */
package com.ralsavex.zzkit.core.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class QaDebugActivityBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private FrameLayout rootView;

    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41448, new Class[0], View.class);
        // When the proxy reports isSupported, its result is returned as the root view and
        // getRootLayout is not called.
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }

}
