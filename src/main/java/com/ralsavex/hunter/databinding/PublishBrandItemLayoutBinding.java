/*
 * Holds the root ZZLinearLayout of one view binding, exposing it by its concrete type and as the
 * plain View the ViewBinding contract requires; no child views are bound.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZLinearLayout;

public final class PublishBrandItemLayoutBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private ZZLinearLayout rootLayout;

    @NonNull
    public ZZLinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // If a runtime patch claims this call, its returned View is used instead of the stored
        // field.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12327, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return rootLayout;
   }
}
