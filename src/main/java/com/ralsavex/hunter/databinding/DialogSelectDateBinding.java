/*
 * Exposes a ZZRelativeLayout as a ViewBinding root. getRoot lets a Robust patch answer and
 * otherwise returns the same object as getRootLayout.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class DialogSelectDateBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private ZZRelativeLayout rootLayout;

    /**
     * @return rootLayout
     */
    @NonNull
    public ZZRelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * @return rootLayout
     */
    @NonNull
    @Override
    public View getRoot() {
        // PatchProxy reads the static changeQuickRedirect hook. When a patch covers this method,
        // its result replaces the normal return.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11444, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
