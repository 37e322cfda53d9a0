/*
 * Exposes a view pager as the root view of a binding that references no other views.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FragmentStartGuideBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ViewPager rootPager;

    @NonNull
    public ViewPager getRootPager() {
        return rootPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        // If a patch handles the call, the proxy's result is returned; otherwise the stored pager
        // is the root.
        PatchProxyResult proxyResult =
            PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11748, new Class[]{},
                View.class);
        if(proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootPager();
    }

}
