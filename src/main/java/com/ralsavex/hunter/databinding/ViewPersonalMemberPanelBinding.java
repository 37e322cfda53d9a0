/*
 * Binds a ConstraintLayout-rooted panel with an image, a RecyclerView, three text views and a
 * divider, all of them required. bind walks the children in a fixed order and stops at the first
 * one findViewById cannot find. It reports that child by resource name in a NullPointerException.
 * Only when all six are found is the private constructor called. getRoot and bind each defer first
 * to PatchProxy, returning a patched result when its isSupported flag is set.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class ViewPersonalMemberPanelBinding
    implements ViewBinding {

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Typed as a plain View, so any view class carrying R.id.byy satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView expiryText;

    @NonNull
    public final RecyclerView memberList;

    @NonNull
    public final TextView priceText;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    /**
     * The parameter order differs from the field declaration order; bind passes the children in
     * this constructor order.
     */
    private ViewPersonalMemberPanelBinding(@NonNull ConstraintLayout rootLayout,
                @NonNull ConstraintLayout container,
                @NonNull ImageView avatarImage,
                @NonNull RecyclerView memberList,
                @NonNull TextView titleText,
                @NonNull TextView priceText,
                @NonNull TextView expiryText,
                @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.avatarImage = avatarImage;
        this.memberList = memberList;
        this.titleText = titleText;
        this.priceText = priceText;
        this.expiryText = expiryText;
        this.divider = divider;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12480, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return getRootLayout();
        }
    }

    @NonNull
    public static ViewPersonalMemberPanelBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12479, new Class[]{View.class}, ViewPersonalMemberPanelBinding.class);
        if (result.isSupported) {
            return (ViewPersonalMemberPanelBinding) result.result;
        } else {
            int id;
            // id is reassigned before each lookup, so a break carries the id of the view just
            // searched.
            missingId: {
                // The cast comes first, so a root that is not a ConstraintLayout raises
                // ClassCastException even if all the children exist.
                ConstraintLayout container = (ConstraintLayout) rootView;
                id = R.id.a5s;
                ImageView avatarImage = rootView.findViewById(R.id.a5s);
                if (avatarImage == null) {
                    break missingId;
                }

                // Worked case: if the image is found but R.id.b05 is not, id equals R.id.b05 at
                // the break and the error names that resource. The later lookups are not
                // attempted.
                id = R.id.b05;
                RecyclerView memberList = rootView.findViewById(R.id.b05);
                if (memberList == null) {
                    break missingId;
                }

                id = R.id.bgm;
                TextView titleText = rootView.findViewById(R.id.bgm);
                if (titleText == null) {
                    break missingId;
                }

                id = R.id.bgn;
                TextView priceText = rootView.findViewById(R.id.bgn);
                if (priceText == null) {
                    break missingId;
                }

                id = R.id.bgo;
                TextView expiryText = rootView.findViewById(R.id.bgo);
                if (expiryText == null) {
                    break missingId;
                }

                id = R.id.byy;
                View divider = rootView.findViewById(R.id.byy);
                if (divider == null) {
                    break missingId;
                }

                // The same root object is passed as both rootLayout and container.
                return new ViewPersonalMemberPanelBinding((ConstraintLayout) rootView, container, avatarImage,
                        memberList, titleText, priceText, expiryText, divider);
            }
            // The name is resolved through the root's Resources, so the message shows the resource
            // name rather than the integer.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
