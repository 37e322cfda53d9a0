/*
 * Presents a ZZLinearLayout as the ViewBinding root, where getRoot returns whatever PatchProxy
 * supplies if the proxy marks the call supported and otherwise the typed root from getRootView.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZLinearLayout;

/**
 * 列表加载中
 */
public final class LayoutLoadingBinding implements ViewBinding {

    /**
     * Static, so one value is shared by all instances; PatchProxy receives it on each getRoot call
     * to decide whether to redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ZZLinearLayout rootView;

    @NonNull
    public ZZLinearLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12199, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
         {
            return getRootView();
        }
    }
}
