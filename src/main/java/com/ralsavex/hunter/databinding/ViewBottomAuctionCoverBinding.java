/*
 * Binds a layout whose root is a LinearLayout holding five text views, an image view, a
 * RelativeLayout and a ZZSimpleDraweeView. The static bind looks up each child in a fixed order,
 * stops at the first missing one and reports its resource name. On success it passes the views to
 * the private constructor. getRoot returns the root. Both bind and getRoot first let the Robust
 * PatchProxy answer through the shared static redirect.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

public final class ViewBottomAuctionCoverBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootView;

    /**
     * bind fills the first four text fields from R.id.g2, g3, g4 and g5, in that order.
     */
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final ImageView coverImage;

    /**
     * The root itself cast to LinearLayout, not a child, so it and rootView refer to the same
     * object.
     */
    @NonNull
    public final LinearLayout innerLayout;

    @NonNull
    public final RelativeLayout badgeLayout;

    /**
     * Found under R.id.bao, after the badge layout and before the footer text.
     */
    @NonNull
    public final ZZSimpleDraweeView photoView;

    @NonNull
    public final TextView footerText;

    private ViewBottomAuctionCoverBinding(@NonNull LinearLayout rootView,
            @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
            @NonNull TextView fourthText, @NonNull ImageView coverImage,
            @NonNull LinearLayout innerLayout, @NonNull RelativeLayout badgeLayout,
            @NonNull ZZSimpleDraweeView photoView, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.coverImage = coverImage;
        this.innerLayout = innerLayout;
        this.badgeLayout = badgeLayout;
        this.photoView = photoView;
        this.footerText = footerText;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, localRedirect,
                false, 12424, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        return getRootView();
    }

    /**
     * Each required child is looked up under its own id. A null result breaks out of the labelled
     * block to the exception, so the method never returns a binding with a null field.
     */
    @NonNull
    public static ViewBottomAuctionCoverBinding bind(@NonNull View rootView) {
        Object[] params = new Object[]{rootView};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(params, null, localRedirect, true,
                12423, new Class[]{View.class}, ViewBottomAuctionCoverBinding.class);
        if (patchProxyResult.isSupported) {
            return (ViewBottomAuctionCoverBinding) patchProxyResult.result;
        }

        // Holds the id being looked up, so the code after the block can name the one that failed.
        int id;
        missingId: {
            id = R.id.g2;
            TextView firstText = rootView.findViewById(R.id.g2);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.g3;
            TextView secondText = rootView.findViewById(R.id.g3);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.g4;
            TextView thirdText = rootView.findViewById(R.id.g4);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.g5;
            TextView fourthText = rootView.findViewById(R.id.g5);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.g9;
            ImageView coverImage = rootView.findViewById(R.id.g9);
            if (coverImage == null) {
                break missingId;
            }

            // The cast sits between the g9 and ay1 lookups. A root that is not a LinearLayout
            // throws ClassCastException only after the first five views are found. A missing view
            // among those five is reported first.
            LinearLayout innerLayout = (LinearLayout) rootView;

            id = R.id.ay1;
            RelativeLayout badgeLayout = rootView.findViewById(R.id.ay1);
            if (badgeLayout == null) {
                break missingId;
            }

            id = R.id.bao;
            ZZSimpleDraweeView photoView = rootView.findViewById(R.id.bao);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.bp8;
            TextView footerText = rootView.findViewById(R.id.bp8);
            if (footerText == null) {
                break missingId;
            }

            return new ViewBottomAuctionCoverBinding((LinearLayout) rootView, firstText, secondText,
                    thirdText, fourthText, coverImage, innerLayout, badgeLayout, photoView,
                    footerText);
        }
        // Example: with every view present except R.id.bao, the block breaks with id equal to
        // R.id.bao, and the NullPointerException message carries that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
