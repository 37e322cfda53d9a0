/*
 * View binding whose root is a ZZLinearLayout; getRoot first asks the Robust PatchProxy and
 * otherwise returns that root from getRootLayout as a View.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZLinearLayout;

public final class FragmentSearchBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private ZZLinearLayout rootLayout;

    @NonNull
    public ZZLinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Zero arguments and a View return type are described by the empty Object and Class arrays
        // plus View.class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ }, this, changeQuickRedirect, false, 11692, new Class[]{ }, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
