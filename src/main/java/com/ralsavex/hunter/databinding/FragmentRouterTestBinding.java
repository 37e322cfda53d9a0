/*
 * View binding with a LinearLayout root, exposed typed by getRootLayout and as a View by getRoot,
 * which defers to the Robust PatchProxy before running its own body.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FragmentRouterTestBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private LinearLayout rootLayout;

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ }, this, changeQuickRedirect, false, 11676, new Class[]{ }, View.class);
        if (proxyResult.isSupported) {
            // The redirect's result is typed Object, so it is cast back to the declared View
            // return type.
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
