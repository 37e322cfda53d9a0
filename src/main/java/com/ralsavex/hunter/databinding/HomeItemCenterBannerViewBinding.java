/*
 * Wraps a linear layout as the root of a view binding that references no other views in its
 * layout.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HomeItemCenterBannerViewBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private LinearLayout rootLayout;

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The patch proxy is asked first and its answer returned when supported; otherwise the
        // stored layout serves as the root.
        PatchProxyResult proxyResult =
            PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11764, new Class[]{},
                View.class);
        if(proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }

}
