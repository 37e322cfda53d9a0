/*
 * Provides a layout whose root is a single TextView, typed through getRootView() and as a View
 * through getRoot(), which checks the patch hook first.
 */
package com.ralsavex.hunter.support.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SupportBubbleSimpleTextBinding implements ViewBinding {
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
        // A handled PatchProxy call supplies the returned view; otherwise the root comes from
        // getRootView().
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14997,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootView();
    }
}
