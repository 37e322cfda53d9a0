/*
 * Binds the center section of the local-content layout and is called by
 * LayoutLocalContentBinding.bind on the child view that method finds. bind looks up seventeen
 * child views by id, in a fixed order, each typed to its widget class. The root view supplies both
 * the private root and the public contentLayout. A missing view stops the lookups at once and
 * raises a NullPointerException that names that view's resource entry, so a partly built binding
 * is never returned.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeAnpaiCountDownTimeView;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

public final class LayoutLocalContentCenterBinding implements ViewBinding {
    @NonNull
    private final ZZLinearLayout rootLayout;

    @NonNull
    public final FrameLayout topFrame;

    @NonNull
    public final FrameLayout bottomFrame;

    @NonNull
    public final ZZSimpleDraweeView image;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final ZZSimpleDraweeView badgeImage;

    @NonNull
    public final HomeAnpaiCountDownTimeView countDownView;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final RelativeLayout priceLayout;

    @NonNull
    public final ZZTextView titleText;

    @NonNull
    public final ZZTextView subtitleText;

    @NonNull
    public final View divider;

    @NonNull
    public final ZZTextView priceText;

    @NonNull
    public final TextView label;

    @NonNull
    public final ZZTextView actionText;

    @NonNull
    public final ZZLinearLayout actionLayout;

    @NonNull
    public final ZZLinearLayout contentLayout;

    /**
     * contentLayout comes before actionLayout here, matching the order bind passes them. Both are
     * ZZLinearLayout, so swapping them would still compile while wiring the wrong views; keep the
     * two lists in step.
     */
    private LayoutLocalContentCenterBinding(
            @NonNull ZZLinearLayout rootLayout,
            @NonNull FrameLayout topFrame,
            @NonNull FrameLayout bottomFrame,
            @NonNull ZZSimpleDraweeView image,
            @NonNull ImageView firstIcon,
            @NonNull ImageView secondIcon,
            @NonNull ImageView thirdIcon,
            @NonNull ZZSimpleDraweeView badgeImage,
            @NonNull HomeAnpaiCountDownTimeView countDownView,
            @NonNull LinearLayout infoLayout,
            @NonNull RelativeLayout priceLayout,
            @NonNull ZZTextView titleText,
            @NonNull ZZTextView subtitleText,
            @NonNull View divider,
            @NonNull ZZTextView priceText,
            @NonNull TextView label,
            @NonNull ZZTextView actionText,
            @NonNull ZZLinearLayout contentLayout,
            @NonNull ZZLinearLayout actionLayout) {
        this.rootLayout = rootLayout;
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.image = image;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.badgeImage = badgeImage;
        this.countDownView = countDownView;
        this.infoLayout = infoLayout;
        this.priceLayout = priceLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.priceText = priceText;
        this.label = label;
        this.actionText = actionText;
        this.actionLayout = actionLayout;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ZZLinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Each findViewById result takes its type from the local variable it is assigned to. A view
     * with the right id but a different class therefore throws ClassCastException at that
     * assignment, not the missing-view exception.
     */
    @NonNull
    public static LayoutLocalContentCenterBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the exception below.
        int id;
        // A break jumps past the return to the code after this block. id is reassigned before
        // every lookup, so it always holds the view that was just tried.
        missingId: {
            id = R.id.q1;
            FrameLayout topFrame = rootView.findViewById(id);
            if (topFrame == null) {
                break missingId;
            }

            id = R.id.q5;
            FrameLayout bottomFrame = rootView.findViewById(id);
            if (bottomFrame == null) {
                break missingId;
            }

            id = R.id.xn;
            ZZSimpleDraweeView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.yw;
            ImageView firstIcon = rootView.findViewById(id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.z5;
            ImageView secondIcon = rootView.findViewById(id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.z6;
            ImageView thirdIcon = rootView.findViewById(id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.zu;
            ZZSimpleDraweeView badgeImage = rootView.findViewById(id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.a3c;
            HomeAnpaiCountDownTimeView countDownView = rootView.findViewById(id);
            if (countDownView == null) {
                break missingId;
            }

            id = R.id.a3d;
            LinearLayout infoLayout = rootView.findViewById(id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.a4p;
            RelativeLayout priceLayout = rootView.findViewById(id);
            if (priceLayout == null) {
                break missingId;
            }

            id = R.id.aub;
            ZZTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.auc;
            ZZTextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.aw9;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.axr;
            ZZTextView priceText = rootView.findViewById(id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.b3u;
            TextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            id = R.id.b43;
            ZZTextView actionText = rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }

            // The root is cast only after sixteen lookups. A root that is not a ZZLinearLayout
            // gets past all of them and fails here with ClassCastException before the final
            // lookup.
            ZZLinearLayout contentLayout = (ZZLinearLayout) rootView;

            id = R.id.b_j;
            ZZLinearLayout actionLayout = rootView.findViewById(id);
            if (actionLayout == null) {
                break missingId;
            }

            // Both the first and the second-to-last arguments are the root view, so getRoot() and
            // contentLayout return the same instance.
            return new LayoutLocalContentCenterBinding(
                    (ZZLinearLayout) rootView,
                    topFrame,
                    bottomFrame,
                    image,
                    firstIcon,
                    secondIcon,
                    thirdIcon,
                    badgeImage,
                    countDownView,
                    infoLayout,
                    priceLayout,
                    titleText,
                    subtitleText,
                    divider,
                    priceText,
                    label,
                    actionText,
                    contentLayout,
                    actionLayout);
        }
        // Example: if every lookup up to priceText succeeds but label is absent, id still holds
        // R.id.b3u and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
