/*
 * Exposes a ZZRoundFrameLayout root behind ViewBinding, with no child view fields and two
 * accessors over one field.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.common.view.ZZRoundFrameLayout;

public final class ItemShowSelectMediaBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ZZRoundFrameLayout rootView;

    @NonNull
    public ZZRoundFrameLayout getRootView() {
        return rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // getRoot asks PatchProxy first and returns its result cast to View when isSupported is
        // true; otherwise it returns rootView, as getRootView does directly under the concrete
        // type.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12093, new Class[]{}, View.class);
        if(proxyResult.isSupported) {
            return (View)proxyResult.result;
        }

        return rootView;
    }

}
