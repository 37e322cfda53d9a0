/*
 * Exposes a list item's SquareView root, typed through getRootView() and as a View through
 * getRoot(), which first offers the call to the patch hook.
 */
package com.ralsavex.hunter.support.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.pictureselect.view.SquareView;

public final class SelectPicAdapterTakeVideoItemBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private SquareView rootView;

    @NonNull
    public SquareView getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // If PatchProxy reports the call as handled, its result is returned as the root; otherwise
        // the result comes from getRootView().
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14989,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootView();
    }
}
