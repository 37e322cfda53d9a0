/*
 * Exposes a ZZRelativeLayout root under the ViewBinding contract: getRootView returns it with its
 * own type, and getRoot returns it as a View after a Robust patch check.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class ItemMainMineLogisticsBinding implements ViewBinding {
    /**
     * Static hook field shared by all instances and read by the PatchProxy call in getRoot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ZZRelativeLayout rootView;
    
    
    @NonNull
    public ZZRelativeLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        ZZRelativeLayout rootView;

        // A patch that reports itself supported supplies the returned View. Without one, the
        // stored root is returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11526, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        
        rootView = getRootView();
        return rootView;
    }

}
