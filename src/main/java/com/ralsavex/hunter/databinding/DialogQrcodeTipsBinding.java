/*
 * Wraps a RelativeLayout as a ViewBinding root, returned typed by getRootLayout or as a View by
 * getRoot after a Robust patch check.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class DialogQrcodeTipsBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private RelativeLayout rootLayout;

    /**
     * @return rootLayout
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * @return rootLayout
     */
    @NonNull
    @Override
    public View getRoot() {
        // An instance call with no parameters, hence this as the receiver and empty arrays. Only a
        // supported result bypasses getRootLayout.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11440, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
