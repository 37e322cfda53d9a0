/*
 * Presents a ZZRoundFrameLayout root through the ViewBinding interface, with no child view fields.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.common.view.ZZRoundFrameLayout;

public final class ItemPublishSelectGoodsImgBinding implements ViewBinding {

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
        // getRoot first offers the call to PatchProxy and returns its result when isSupported is
        // set; otherwise it returns the same rootView field that getRootView returns without that
        // check.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12057, new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        return rootView;
    }

}
