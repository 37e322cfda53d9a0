/*
 * Exposes a ZZRelativeLayout root as a ViewBinding. getRoot returns whatever PatchProxy supplies
 * when isSupported is true, and otherwise returns the field through getRootLayout.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class ViewQuickFilterBoxItemBinding
    implements ViewBinding {

    @NonNull
    private ZZRelativeLayout rootLayout;

    @NonNull
    public ZZRelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The empty argument and type arrays describe the no-parameter signature; false marks this
        // as an instance call.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12496, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return getRootLayout();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
