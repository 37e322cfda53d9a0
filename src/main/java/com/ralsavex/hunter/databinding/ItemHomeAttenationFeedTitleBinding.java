/*
 * Holds the LinearLayout root of a layout and serves it to the ViewBinding contract, routing
 * getRoot through a Robust patch check before the typed getter.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ItemHomeAttenationFeedTitleBinding implements ViewBinding {
    /**
     * The hook is static, so one patch hook is shared by every instance of this binding.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private LinearLayout rootView;
    
    
    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        LinearLayout rootView;

        // When the patch layer reports the call supported, its result is cast to View and
        // returned. Otherwise the typed getter supplies the root.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11495, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        
        rootView = getRootView();
        return rootView;
    }

}
