/*
 * Wraps a LinearLayout root as a ViewBinding built directly through the public constructor;
 * getRoot returns that root unless the Robust PatchProxy reports a supported patch result.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ViewAnpaiCountDownTimeBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private LinearLayout rootView;

    /**
     * No child views are looked up or checked, so any LinearLayout passed here becomes the root
     * returned by getRoot.
     */
    public ViewAnpaiCountDownTimeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        // An instance call, so the proxy receives this and false with empty argument arrays.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, localRedirect,
                false, 12420, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        return getRootView();
    }
}
