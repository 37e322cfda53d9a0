/*
 * ViewBinding whose root is a ZZLinearLayout, exposed through getRootLayout and, for the
 * ViewBinding interface, getRoot.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZLinearLayout;

public final class ActivityCommonWithHeadBarBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private ZZLinearLayout rootLayout;

    @NonNull
    public ZZLinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * An installed Robust patch that reports support supplies the returned view. Otherwise the
     * same field as getRootLayout is returned, so both getters agree.
     */
    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11245, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return rootLayout;
    }
}
