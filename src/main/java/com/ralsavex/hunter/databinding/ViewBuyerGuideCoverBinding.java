/*
 * Binds a layout whose root is a RelativeLayout holding an image view, a ZZSimpleDraweeView and
 * three text views. The static bind looks them up in a fixed order and hands them to the private
 * constructor, or throws naming the first id it cannot find. getRoot returns the root. Both first
 * let the Robust PatchProxy answer through the shared static redirect.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

public final class ViewBuyerGuideCoverBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Looked up under R.id.a6m; coverImage follows under a6n, and the three text fields come from
     * bix, biy and biz.
     */
    @NonNull
    public final ImageView coverIcon;

    @NonNull
    public final ZZSimpleDraweeView coverImage;

    /**
     * Same object as rootView: bind casts the root rather than looking up a child.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    private ViewBuyerGuideCoverBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView coverIcon, @NonNull ZZSimpleDraweeView coverImage,
            @NonNull RelativeLayout contentLayout, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.coverIcon = coverIcon;
        this.coverImage = coverImage;
        this.contentLayout = contentLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, localRedirect,
                false, 12428, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        return getRootView();
    }

    /**
     * The lookups run a6m, a6n, bix, biy, biz. Each one must return a view of the declared type,
     * or the method throws before any binding is built.
     */
    @NonNull
    public static ViewBuyerGuideCoverBinding bind(@NonNull View rootView) {
        Object[] params = new Object[]{rootView};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        // Static, so the proxy is given null for the instance and true, along with the single View
        // argument and its class.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(params, null, localRedirect, true,
                12427, new Class[]{View.class}, ViewBuyerGuideCoverBinding.class);
        if (patchProxyResult.isSupported) {
            return (ViewBuyerGuideCoverBinding) patchProxyResult.result;
        }

        int id;
        missingId: {
            id = R.id.a6m;
            ImageView coverIcon = rootView.findViewById(R.id.a6m);
            if (coverIcon == null) {
                break missingId;
            }

            id = R.id.a6n;
            ZZSimpleDraweeView coverImage = rootView.findViewById(R.id.a6n);
            if (coverImage == null) {
                break missingId;
            }

            // The cast comes after the first two lookups, so a root that is not a RelativeLayout
            // fails with ClassCastException only once a6m and a6n are found.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            id = R.id.bix;
            TextView firstText = rootView.findViewById(R.id.bix);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.biy;
            TextView secondText = rootView.findViewById(R.id.biy);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.biz;
            TextView thirdText = rootView.findViewById(R.id.biz);
            if (thirdText == null) {
                break missingId;
            }

            return new ViewBuyerGuideCoverBinding((RelativeLayout) rootView, coverIcon, coverImage,
                    contentLayout, firstText, secondText, thirdText);
        }
        // Example: if bix is missing, id was set to R.id.bix just before the failed lookup, so the
        // message names bix, not a6n.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
