/*
 * Binding whose root field is a ZZRelativeLayout, returned with that type by getRootLayout and as
 * a View by getRoot.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class IncludeContactsListTopFixItemV2Binding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ZZRelativeLayout rootLayout;

    @NonNull
    public ZZRelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // PatchProxy answers first; when it reports unsupported, getRoot returns the
        // ZZRelativeLayout from getRootLayout, widened to View.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 11864, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
