/*
 * Wraps an inflated view whose root is a LinearLayout. bind checks the view and builds the
 * binding, and getRoot returns that view unless a Robust patch handles the call.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LocalItemSpudlistTitleViewBinding implements ViewBinding {
    /**
     * Static patch hook shared by all instances and read in getRoot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private LinearLayout rootView;

    private LocalItemSpudlistTitleViewBinding(@NonNull LinearLayout rootView) {
        // Set once here, and only reached through bind.
        this.rootView = rootView;
    }

    /** Binds an already inflated title view; its root must be a LinearLayout. */
    @NonNull
    public static LocalItemSpudlistTitleViewBinding bind(@NonNull View rootView) {
        // Null input fails at once with a NullPointerException naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other type makes this cast throw ClassCastException.
        return new LocalItemSpudlistTitleViewBinding((LinearLayout) rootView);
    }

    
    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        LinearLayout rootView;

        // A supported patch result replaces the stored root as the return value.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11786, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        
        rootView = getRootView();
        return rootView;
    }

}
