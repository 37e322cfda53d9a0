/*
 * Exposes a ConstraintLayout root for view binding. The typed getter returns the field, and
 * getRoot returns the same object as a View unless a Robust patch answers first.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LayoutHomepageHeaderBinding implements ViewBinding {
    /**
     * Static hook passed to PatchProxy in getRoot. Every instance sees the same value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ConstraintLayout rootView;
    
    
    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        ConstraintLayout rootView;

        // No arguments are forwarded. A supported patch decides the returned View, otherwise the
        // typed getter does.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11658, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        
        rootView = getRootView();
        return rootView;
    }

}
