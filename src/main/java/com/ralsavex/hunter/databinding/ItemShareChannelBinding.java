/*
 * Wraps a ConstraintLayout root for ViewBinding, exposing it through getRoot and getRootView and
 * holding no child views.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ItemShareChannelBinding implements ViewBinding {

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
        // getRoot returns the PatchProxy result when the proxy reports it handled the call; only
        // otherwise does it fall back to rootView, which getRootView returns with no such step.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12089, new Class[]{}, View.class);
        if(proxyResult.isSupported) {
            return (View)proxyResult.result;
        }

        return rootView;
    }

}
