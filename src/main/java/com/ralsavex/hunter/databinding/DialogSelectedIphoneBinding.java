/*
 * Holds a LinearLayout as a ViewBinding root. getRoot checks for a Robust patch and otherwise
 * returns it through getRootLayout.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class DialogSelectedIphoneBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private LinearLayout rootLayout;

    /**
     * @return rootLayout
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * @return rootLayout
     */
    @NonNull
    @Override
    public View getRoot() {
        // A loaded patch may supply the root view. When isSupported is false, execution continues
        // to getRootLayout.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11448, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
