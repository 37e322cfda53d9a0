/*
 * Exposes a ZZLinearLayout root as a ViewBinding. getRoot returns a PatchProxy result when the
 * hook reports that it handled the call, and otherwise returns the field through getRootLayout.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZLinearLayout;

public final class ViewItemTagBinding
    implements ViewBinding {

    @NonNull
    private ZZLinearLayout rootLayout;

    @NonNull
    public ZZLinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Instance call with no parameters: the argument and type arrays are empty, the receiver
        // is this and the static flag is false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12468, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return getRootLayout();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
