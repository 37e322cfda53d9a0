/*
 * Holds the root LinearLayout of one view binding and returns it both by concrete type and as the
 * View required by ViewBinding; this binding keeps no child view references.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PublishReminderDialogContentItemBinding implements ViewBinding {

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
        // A supported runtime patch short-circuits this method and its result is returned in place
        // of the stored root.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12335, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return rootLayout;
   }
}
