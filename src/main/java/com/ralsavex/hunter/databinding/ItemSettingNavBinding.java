/*
 * Presents a ZZRelativeLayout root through the ViewBinding interface with no child view fields.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class ItemSettingNavBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ZZRelativeLayout rootView;

    @NonNull
    public ZZRelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // PatchProxy gets the first chance to answer getRoot; when it reports isSupported its
        // result is returned, and otherwise rootView is, the same field getRootView returns as a
        // ZZRelativeLayout.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12085, new Class[]{}, View.class);
        if(proxyResult.isSupported) {
            return (View)proxyResult.result;
        }

        return rootView;
    }

}
