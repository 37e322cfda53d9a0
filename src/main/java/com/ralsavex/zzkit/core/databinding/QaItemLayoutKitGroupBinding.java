/*
 * Holds the ConstraintLayout root of a kit group item layout and exposes it through the
 * ViewBinding interface. getRootLayout returns the stored root directly, while getRoot asks
 * PatchProxy first and only then delegates to getRootLayout.
 */
package com.ralsavex.zzkit.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * kit的文件夹
 */
public final class QaItemLayoutKitGroupBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41456, new Class[0], View.class);
        // A supported proxy result is returned in place of the root, and getRootLayout is skipped.
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }

}
