/*
 * Gives access to a layout's ZZRelativeLayout root, typed through getRootView() and as a plain
 * View through getRoot(), which checks the patch hook first.
 */
package com.ralsavex.hunter.support.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class LayoutCameraControlBottomBinding implements ViewBinding {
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
        // The patch hook is asked first, and its result is returned if isSupported is set;
        // otherwise getRootView() supplies the root.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14983,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootView();
    }
}
