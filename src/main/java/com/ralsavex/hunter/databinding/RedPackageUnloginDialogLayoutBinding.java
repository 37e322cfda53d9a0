/*
 * Holds the root RelativeLayout of one view binding and exposes it by concrete type and as the
 * View that ViewBinding requires; this binding keeps no child views.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class RedPackageUnloginDialogLayoutBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private RelativeLayout rootLayout;

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // A runtime patch that reports support for this call supplies the root in place of the
        // field.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12363, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return rootLayout;
   }
}
