/*
 * Provides a layout whose root is a single ImageView, typed through getRootView() and as a View
 * through getRoot(), which checks the patch hook first.
 */
package com.ralsavex.hunter.support.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SupportBubbleSimpleImageBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ImageView rootView;

    @NonNull
    public ImageView getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the PatchProxy result when isSupported is true; otherwise falls back to
        // getRootView().
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14993,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootView();
    }
}
