/*
 * Exposes a TextView root through the ViewBinding contract: typed via getRootView, and as a View
 * via getRoot after a Robust patch check.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LogisticsTimeBinding implements ViewBinding {
    /**
     * Public static patch hook, shared by every instance and read in getRoot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private TextView rootView;
    
    
    @NonNull
    public TextView getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        TextView rootView;

        // If the patch is supported, its result is cast to View and returned, and the typed getter
        // is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11790, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        
        rootView = getRootView();
        return rootView;
    }

}
