/*
 * Exposes a LinearLayout root through getRootLayout and through the ViewBinding getRoot; it
 * declares no child view fields.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class DialogBuyerDepositRechargeBinding implements ViewBinding {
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
        // When the patch redirect reports support, its result is returned; otherwise getRoot falls
        // back to rootLayout.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11392, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return rootLayout;
    }
}
