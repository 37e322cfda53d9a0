/*
 * Wraps a ZZFrameLayout root as a ViewBinding. getRoot tries the Robust patch hook and falls back
 * to the typed getter when no patch handles the call.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZFrameLayout;

public final class LayoutSearchRamBinding implements ViewBinding {
    /**
     * Static hook field, so a patch applies to all instances of this binding.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ZZFrameLayout rootView;
    
    
    @NonNull
    public ZZFrameLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        ZZFrameLayout rootView;

        // A supported patch ends the method early with its result cast to View.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11762, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        
        rootView = getRootView();
        return rootView;
    }

}
