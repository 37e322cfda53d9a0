/*
 * Exposes the ZZRelativeLayout root of a layout as a ViewBinding. getRoot checks a Robust patch
 * hook and, if none handles the call, returns the root from the typed getter.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class ItemSelledChildContentBinding implements ViewBinding {
    /**
     * One hook for the whole class, since the field is static, and passed into every PatchProxy
     * call here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ZZRelativeLayout rootView;
    
    
    @NonNull
    public ZZRelativeLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        ZZRelativeLayout rootView;

        // When the patch is supported, the View it returns replaces the stored root as this
        // method's result.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11600, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        
        rootView = getRootView();
        return rootView;
    }

}
