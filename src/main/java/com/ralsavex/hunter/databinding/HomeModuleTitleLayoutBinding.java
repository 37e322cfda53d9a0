/*
 * View binding for a RelativeLayout block of three ZZSimpleDraweeView images and two TextViews,
 * used as the nested titleLayout of HomeItemSpudlistTitleViewBinding. It has no inflate: instances
 * come only from bind, which checks five IDs in a fixed order and throws on the first that is
 * absent. getRoot and bind both consult PatchProxy before running their own code.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;

public final class HomeModuleTitleLayoutBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ZZSimpleDraweeView firstImage;

    @NonNull
    public final ZZSimpleDraweeView secondImage;

    @NonNull
    public final ZZSimpleDraweeView thirdImage;

    @NonNull
    public final TextView firstTitle;

    @NonNull
    public final TextView secondTitle;

    /**
     * Private; the fields are final and assigned once, so the view references never change after
     * bind returns.
     */
    private HomeModuleTitleLayoutBinding(@NonNull RelativeLayout rootLayout,
                                         @NonNull ZZSimpleDraweeView firstImage,
                                         @NonNull ZZSimpleDraweeView secondImage,
                                         @NonNull ZZSimpleDraweeView thirdImage,
                                         @NonNull TextView firstTitle,
                                         @NonNull TextView secondTitle) {
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Instance-method proxy with no arguments, expecting a View; a patch's result, when
        // supported, is returned as is.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 11832, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static HomeModuleTitleLayoutBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view},
                null, changeQuickRedirect, true, 11831, new Class[]{View.class},
                HomeModuleTitleLayoutBinding.class);
        if (proxyResult.isSupported) {
            return (HomeModuleTitleLayoutBinding) proxyResult.result;
        }
        // Lookups run in a fixed order: a7s, a7t, a8h, boj, bok, with id reassigned before each
        // one. For example, if a7s and a7t are found but a8h is not, the exception names R.id.a8h
        // and boj and bok are never searched.
        int id = R.id.a7s;
        ZZSimpleDraweeView firstImage =
                view.findViewById(id);
        if (firstImage != null) {
            id = R.id.a7t;
            ZZSimpleDraweeView secondImage =
                    view.findViewById(id);
            if (secondImage != null) {
                id = R.id.a8h;
                ZZSimpleDraweeView thirdImage =
                        view.findViewById(id);
                if (thirdImage != null) {
                    id = R.id.boj;
                    TextView firstTitle = view.findViewById(id);
                    if (firstTitle != null) {
                        id = R.id.bok;
                        TextView secondTitle = view.findViewById(id);
                        if (secondTitle != null) {
                            // All five views are present here. The cast requires the bound view to
                            // be a RelativeLayout; otherwise ClassCastException is thrown instead
                            // of the missing-view error.
                            return new HomeModuleTitleLayoutBinding((RelativeLayout) view,
                                    firstImage, secondImage, thirdImage, firstTitle,
                                    secondTitle);
                        }
                    }
                }
            }
        }
        // Reached after the first null lookup; id still holds that view's ID, so the message
        // identifies exactly which child is missing.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
