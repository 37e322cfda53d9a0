/*
 * Provides a ZZRelativeLayout root for view binding. The typed getter returns the field directly,
 * while getRoot first asks the Robust patch layer and only then falls back to that getter.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class ItemMainTabMineNavBinding implements ViewBinding {
    /**
     * Patch hook consulted by getRoot. Being static, it applies to every instance at once.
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

        // Returns the patch's result cast to View when supported, which skips the stored root
        // entirely.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11530, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        
        rootView = getRootView();
        return rootView;
    }

}
