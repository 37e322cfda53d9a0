/*
 * Provides a RelativeLayout root for view binding. getRoot returns it as a View, unless a Robust
 * patch reports the call handled and returns its own result.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LayoutTitleContentBtnDialogBinding implements ViewBinding {
    /**
     * One patch hook for the class, since the field is static, read by the PatchProxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private RelativeLayout rootView;
    
    
    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        RelativeLayout rootView;

        // The patch's result replaces the stored root whenever the patch layer marks the call
        // supported.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11778, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        
        rootView = getRootView();
        return rootView;
    }

}
