/*
 * Wraps one LinearLayout as a ViewBinding. getRoot returns it through getRootLayout unless a patch
 * installed through the static hook handles the call first.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CheckReslutAdapterItemBinding implements ViewBinding {
    /**
     * Patch hook passed to PatchProxy in getRoot; with no handling patch, getRoot uses
     * getRootLayout.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private LinearLayout rootLayout;

    public CheckReslutAdapterItemBinding() {}

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // If the patch reports the call as supported, its View is returned and getRootLayout is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11343, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }
}
