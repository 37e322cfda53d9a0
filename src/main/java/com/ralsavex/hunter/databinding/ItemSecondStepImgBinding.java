/*
 * Exposes a LinearLayout root through ViewBinding, with no child view fields and two accessors for
 * the same field.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ItemSecondStepImgBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // getRoot lets PatchProxy answer first and returns its result when isSupported is set;
        // getRootView skips this step and returns the field typed as LinearLayout.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12069, new Class[]{}, View.class);
        if(proxyResult.isSupported) {
            return (View)proxyResult.result;
        }

        return rootView;
    }

}
