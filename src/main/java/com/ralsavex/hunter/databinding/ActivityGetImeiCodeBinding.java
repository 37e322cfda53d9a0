/*
 * ViewBinding whose root is a LinearLayout, exposed through getRootLayout and, for the ViewBinding
 * interface, getRoot.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ActivityGetImeiCodeBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private LinearLayout rootLayout;

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * An installed Robust patch that reports support supplies the returned view. Otherwise the
     * same field as getRootLayout is returned, so both getters agree.
     */
    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11249, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return rootLayout;
    }
}
