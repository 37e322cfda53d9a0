/*
 * Exposes a FrameLayout as the root of a view binding. getRoot first offers the call to the Robust
 * PatchProxy; when no handler takes it, getRoot returns whatever getRootLayout reads from
 * rootView.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ItemAndroidReportRightsBinding implements ViewBinding {
    /**
     * Static, so one redirect is shared by every instance and passed to each PatchProxy call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public FrameLayout getRootLayout() {
        return this.rootView;
    }
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public View getRoot() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = false;
        Class[] paramTypes = new Class[0];
        Class returnType = View.class;
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, redirect, isStatic, 11920, paramTypes, returnType);
        // When the proxy reports the call as supported, its result replaces the local body.
        if (proxyResult.isSupported) {
            return (View)proxyResult.result;
        }
        return this.getRootLayout();
    }
}
