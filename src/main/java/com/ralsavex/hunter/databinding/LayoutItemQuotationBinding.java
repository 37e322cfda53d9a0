/*
 * Exposes a RelativeLayout root through the ViewBinding contract: getRoot first hands the call to
 * PatchProxy and returns the proxy's result when it is supported, otherwise it falls back to
 * getRootView.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 报价列表
 */
public final class LayoutItemQuotationBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // An empty argument array and a false static flag describe this as an instance call with
        // no parameters; a supported result is cast to View and replaces the local root.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12195, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
         {
            return getRootView();
        }
    }
}
