/*
 * Wraps a LinearLayout root for ViewBinding; no child views are held, only the root field read by
 * both accessors.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ItemSecondStepTextBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // A handled PatchProxy call supplies the returned view; otherwise getRoot falls through to
        // rootView, the field getRootView returns directly as a LinearLayout.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12073, new Class[]{}, View.class);
        if(proxyResult.isSupported) {
            return (View)proxyResult.result;
        }

        return rootView;
    }

}
