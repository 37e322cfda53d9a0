/*
 * Provides a FrameLayout root under the ViewBinding contract: typed through getRootView and as a
 * View through getRoot, which a Robust patch can override.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LayoutItemHorizontalBinding implements ViewBinding {
    /**
     * Static hook shared by all instances and handed to the PatchProxy call in getRoot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private FrameLayout rootView;
    
    
    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        FrameLayout rootView;

        // If the patch layer reports the call supported, its result becomes the returned View.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11694, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        
        rootView = getRootView();
        return rootView;
    }

}
