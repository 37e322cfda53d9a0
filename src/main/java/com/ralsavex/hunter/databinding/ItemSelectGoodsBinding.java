/*
 * Exposes a ConstraintLayout root behind ViewBinding, with both accessors reading the one rootView
 * field.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ItemSelectGoodsBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Before reading rootView, getRoot gives PatchProxy the call; if isSupported is set, the
        // proxy's result is cast to View and returned instead, a step getRootView does not take.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12077, new Class[]{}, View.class);
        if(proxyResult.isSupported) {
            return (View)proxyResult.result;
        }

        return rootView;
    }

}
