/*
 * Binds a ConstraintLayout-rooted cover view holding an ImageView, a ZZSimpleDraweeView and three
 * text views. bind looks them up one by one and throws a NullPointerException naming the first
 * missing id. It passes the checked views to the private constructor. getRoot returns the stored
 * root unless PatchProxy supplies a patched result first.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

public final class ViewSignCoverBinding
    implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ZZSimpleDraweeView coverPhoto;

    /**
     * Same object as rootLayout: bind passes its container variable for both constructor
     * arguments.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView timeText;

    private ViewSignCoverBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView coverImage,
            @NonNull ZZSimpleDraweeView coverPhoto, @NonNull ConstraintLayout container,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView timeText) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.coverPhoto = coverPhoto;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12504, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return getRootLayout();
        }
    }

    @NonNull
    public static ViewSignCoverBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12503, new Class[]{View.class}, ViewSignCoverBinding.class);
        if (result.isSupported) {
            return (ViewSignCoverBinding) result.result;
        } else {
            int id;
            missingId: {
                // Here the two image lookups run before the root is cast. A missing R.id.a_0 is
                // therefore reported as a NullPointerException even when the root is not a
                // ConstraintLayout.
                id = R.id.a_0;
                ImageView coverImage = rootView.findViewById(R.id.a_0);
                if (coverImage == null) {
                    break missingId;
                }

                id = R.id.a_1;
                ZZSimpleDraweeView coverPhoto = rootView.findViewById(R.id.a_1);
                if (coverPhoto == null) {
                    break missingId;
                }

                // The cast happens here, after the image checks. A root that has both images but
                // is not a ConstraintLayout fails with ClassCastException at this point.
                ConstraintLayout container = (ConstraintLayout) rootView;
                id = R.id.bu9;
                TextView titleText = rootView.findViewById(R.id.bu9);
                if (titleText == null) {
                    break missingId;
                }

                id = R.id.bu_;
                TextView subtitleText = rootView.findViewById(R.id.bu_);
                if (subtitleText == null) {
                    break missingId;
                }

                // For example, if the title and subtitle exist but R.id.bua does not, id holds
                // R.id.bua at the break and the thrown message ends with that resource name.
                id = R.id.bua;
                TextView timeText = rootView.findViewById(R.id.bua);
                if (timeText == null) {
                    break missingId;
                }

                // container is the cast root, so it fills both the rootLayout and container slots.
                return new ViewSignCoverBinding(container, coverImage, coverPhoto, container,
                        titleText, subtitleText, timeText);
            }
            // Reached only through a break, since the success path returns inside the block.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
