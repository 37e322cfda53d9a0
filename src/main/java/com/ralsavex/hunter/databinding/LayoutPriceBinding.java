/*
 * Binds a price layout rooted at a RelativeLayout: bind casts the given view, finds the required
 * LinearLayout child by ID and passes both to the private constructor. The root is stored twice,
 * as rootView and as the public layout field, so both refer to the same object. Each static and
 * instance entry point first asks PatchProxy whether a redirected result should be returned
 * instead.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class LayoutPriceBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public static LayoutPriceBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12206, new Class[]{View.class}, LayoutPriceBinding.class);
        if (proxyResult.isSupported) {
            return (LayoutPriceBinding) proxyResult.result;
        }
         {
            // The cast throws ClassCastException when the passed view is not a RelativeLayout,
            // before any child lookup happens.
            RelativeLayout layout = (RelativeLayout) rootView;

            LinearLayout detailLayout = rootView.findViewById(R.id.agp);
            // A missing child is reported with the resource name of its ID, so the failure points
            // at the layout XML instead of surfacing later as a bare null.
            if (detailLayout == null) {
                String missingId = rootView.getResources().getResourceName(R.id.agp);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }

            // The same rootView object fills both the root and the layout slots.
            return new LayoutPriceBinding((RelativeLayout) rootView, layout, detailLayout);
        }
    }

    private LayoutPriceBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
            @NonNull LinearLayout detailLayout) {
        this.rootView = rootView;
        this.layout = layout;
        this.detailLayout = detailLayout;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12207, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
         {
            return getRootView();
        }
    }
}
