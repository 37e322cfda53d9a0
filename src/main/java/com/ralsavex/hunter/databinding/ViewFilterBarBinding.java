/*
 * Wraps a HorizontalScrollView root as a ViewBinding; getRoot returns it as a View unless the
 * Robust PatchProxy reports a supported patch result.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ViewFilterBarBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private HorizontalScrollView rootView;

    @NonNull
    public HorizontalScrollView getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        // The proxy result is returned only when isSupported is set; otherwise control falls
        // through to getRootView.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, localRedirect,
                false, 12436, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        return getRootView();
    }
}
