/*
 * Wraps an already-built LinearLayout as a ViewBinding with no child lookups. The caller passes
 * the root into the public constructor, and getRoot returns it after the PatchProxy hook declines
 * the call.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FlexQuickItemBinding implements ViewBinding {
    /**
     * When the redirect is set and the hook supports the call, getRoot returns the hook's result
     * instead of the stored layout.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private LinearLayout rootLayout;

    /**
     * No inflate or bind factory exists here, so the caller must supply the root layout already
     * inflated.
     */
    public FlexQuickItemBinding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect, false, 11464,
                        new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
