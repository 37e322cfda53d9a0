/*
 * Exposes a FrameLayout root through the ViewBinding interface. getRoot first offers the call to
 * the PatchProxy hook and otherwise returns getRootLayout. The class contains no constructor or
 * factory that assigns the root.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FragmentAuctionDepositBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned by getRoot whenever the patch hook does not supply a replacement result.
     */
    @NonNull
    private FrameLayout rootLayout;

    @NonNull
    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect, false, 11488,
                        new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
