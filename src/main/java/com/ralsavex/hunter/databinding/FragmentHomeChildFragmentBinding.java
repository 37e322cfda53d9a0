/*
 * Serves a root FrameLayout through the ViewBinding contract and keeps no child views. getRoot
 * gives the Robust patch hook the first chance to answer, then returns the private root field via
 * getRootLayout.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 首页子页面视图绑定
 *
 */
public final class FragmentHomeChildFragmentBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private FrameLayout root;

    /**
     * @return 视图
     */
    @NonNull
    public FrameLayout getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        // With a supported patch, its result is returned and getRootLayout is not called.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11596, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        return getRootLayout();
    }
}
