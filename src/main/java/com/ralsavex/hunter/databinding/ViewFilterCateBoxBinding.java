/*
 * Wraps a ConstraintLayout root as a ViewBinding; getRoot first lets the Robust PatchProxy answer
 * through the shared static redirect, then falls back to the stored root.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ViewFilterCateBoxBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        // An instance method, so the proxy receives this and false; the patch result is used only
        // if isSupported.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, localRedirect,
                false, 12440, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        return getRootView();
    }
}
