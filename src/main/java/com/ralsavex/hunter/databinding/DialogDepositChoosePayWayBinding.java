/*
 * Exposes a ZZLinearLayout as a ViewBinding root. getRoot lets a Robust patch answer first and
 * otherwise returns the same object as getRootLayout.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZLinearLayout;

public final class DialogDepositChoosePayWayBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private ZZLinearLayout rootLayout;

    /**
     * @return rootLayout
     */
    @NonNull
    public ZZLinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * @return rootLayout
     */
    @NonNull
    @Override
    public View getRoot() {
        // PatchProxy consults the static changeQuickRedirect hook. Only a result flagged
        // isSupported short-circuits the normal return below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11416, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
