/*
 * Presents a ConstraintLayout as the ViewBinding root; getRoot returns a supported PatchProxy
 * result and otherwise delegates to getRootView.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LayoutSearchHotHistoryBinding implements ViewBinding {

    /**
     * Static hook shared by every instance and handed to PatchProxy on each getRoot call to decide
     * redirection.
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12243, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
         {
            return getRootView();
        }
    }
}
