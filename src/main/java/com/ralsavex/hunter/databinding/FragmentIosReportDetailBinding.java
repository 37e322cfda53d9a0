/*
 * Exposes a root LinearLayout through the ViewBinding contract, with no child references. getRoot
 * lets the Robust patch hook answer first and otherwise returns the private root field through
 * getRootLayout.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 验机报告详情页视图绑定
 *
 */
public final class FragmentIosReportDetailBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private LinearLayout root;

    /**
     * 获取视图
     *
     * @return 视图
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        // A supported patch result is returned directly and the field is left unread.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11608, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        return getRootLayout();
    }
}
