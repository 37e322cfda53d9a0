/*
 * Exposes a constraint layout as the only view of this binding, returned as the root through the
 * ViewBinding contract.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FragmentSettingBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ConstraintLayout rootLayout;

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // A patch handled by the proxy can replace the returned view; without one, the stored
        // constraint layout comes back.
        PatchProxyResult proxyResult =
            PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11732, new Class[]{},
                View.class);
        if(proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }

}
