/*
 * Exposes a ZZFrameLayout as the root of a ViewBinding. Callers get it typed through
 * getRootLayout, or as a plain View through getRoot, which first lets a Robust patch answer.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZFrameLayout;

public final class DialogCheckRechargeItemBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private ZZFrameLayout rootLayout;

    /**
     * @return rootLayout
     */
    @NonNull
    public ZZFrameLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * @return rootLayout
     */
    @NonNull
    @Override
    public View getRoot() {
        // Robust's PatchProxy lets a loaded patch take over this call. When the result reports
        // isSupported, the patch's value is returned and the local body is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11400, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
