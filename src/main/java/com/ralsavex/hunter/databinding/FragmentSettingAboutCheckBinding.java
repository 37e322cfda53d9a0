/*
 * Wraps a relative layout as the root of a view binding for a layout that references no other
 * views.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class FragmentSettingAboutCheckBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ZZRelativeLayout rootLayout;

    @NonNull
    public ZZRelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The patch proxy answers first when a patch handles the call; otherwise the stored root
        // layout is returned.
        PatchProxyResult proxyResult =
            PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11728, new Class[]{},
                View.class);
        if(proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }

}
