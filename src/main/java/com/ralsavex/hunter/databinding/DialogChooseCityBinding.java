/*
 * Exposes a MaxHeightView as the root of a ViewBinding. getRootLayout returns it typed, and
 * getRoot returns it as a View unless a Robust patch supplies the result.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.common.view.MaxHeightView;

public final class DialogChooseCityBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private MaxHeightView rootLayout;

    /**
     * @return rootLayout
     */
    @NonNull
    public MaxHeightView getRootLayout() {
        return rootLayout;
    }

    /**
     * @return rootLayout
     */
    @NonNull
    @Override
    public View getRoot() {
        // If a patch for this method is active, PatchProxy marks the result isSupported and its
        // value replaces the one from getRootLayout below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11404, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
