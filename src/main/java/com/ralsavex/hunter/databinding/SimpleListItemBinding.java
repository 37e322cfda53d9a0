/*
 * Wraps a TextView that is itself the root of its layout as a ViewBinding, so getRoot returns that
 * TextView unless a Robust patch supplies the result.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SimpleListItemBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private TextView rootView;

    @NonNull
    public TextView getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        // An instance method, so the proxy gets this and false; the empty arrays show that getRoot
        // takes no arguments.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, localRedirect,
                false, 12400, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        return getRootView();
    }
}
