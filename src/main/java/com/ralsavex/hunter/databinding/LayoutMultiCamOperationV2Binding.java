/*
 * Serves a ZZLinearLayout root through the ViewBinding contract. getRoot returns it as a View
 * after checking whether a Robust patch handles the call.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZLinearLayout;

public final class LayoutMultiCamOperationV2Binding implements ViewBinding {
    /**
     * Static patch hook, one per class rather than per instance, read in getRoot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ZZLinearLayout rootView;
    
    
    @NonNull
    public ZZLinearLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        ZZLinearLayout rootView;

        // When supported, the patch's View is returned and the typed getter is never called.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11714, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        
        rootView = getRootView();
        return rootView;
    }

}
