/*
 * A view binding that wraps a ZZRelativeLayout root given to its constructor. It exposes that root
 * both typed, through getRootLayout, and as a plain View, through getRoot.
 */
package com.ralsavex.hunter.support.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class ActivityAnpaiVideoPreviewBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private ZZRelativeLayout rootView;

    public ActivityAnpaiVideoPreviewBinding(@NonNull ZZRelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public ZZRelativeLayout getRootLayout() {
        return rootView;
    }

    /**
     * Asks PatchProxy first; a patch's View is returned when isSupported, otherwise the typed root
     * from getRootLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14795, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }
    }
