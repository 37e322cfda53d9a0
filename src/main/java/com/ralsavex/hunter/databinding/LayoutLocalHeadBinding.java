/*
 * Binds the head section of the local layout, which includes an ExpandableTextView, a RecyclerView
 * and several text and image views. bind finds eleven children by id in a fixed order and passes
 * them to the private constructor, along with the root cast to ZZLinearLayout.
 * LayoutLocalTitleBinding.bind calls this method on the child it finds. A missing view here
 * therefore propagates out through that outer bind, carrying this file's id in the message.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.partner.mvvm.view.ExpandableTextView;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;

public final class LayoutLocalHeadBinding implements ViewBinding {
    @NonNull
    private final ZZLinearLayout rootLayout;

    @NonNull
    public final ZZRelativeLayout relativeLayout;

    @NonNull
    public final ExpandableTextView descriptionText;

    @NonNull
    public final LinearLayout tagLayout;

    @NonNull
    public final RecyclerView tagList;

    @NonNull
    public final ZZSimpleDraweeView avatar;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final ZZTextView nameText;

    @NonNull
    public final ZZTextView timeText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ZZTextView actionText;

    /**
     * The constructor is private and called only from bind, so each final field is set to a view
     * that a lookup found.
     */
    private LayoutLocalHeadBinding(
            @NonNull ZZLinearLayout rootLayout,
            @NonNull ZZRelativeLayout relativeLayout,
            @NonNull ExpandableTextView descriptionText,
            @NonNull LinearLayout tagLayout,
            @NonNull RecyclerView tagList,
            @NonNull ZZSimpleDraweeView avatar,
            @NonNull ImageView badgeIcon,
            @NonNull ZZTextView nameText,
            @NonNull ZZTextView timeText,
            @NonNull TextView statusText,
            @NonNull TextView countText,
            @NonNull ZZTextView actionText) {
        this.rootLayout = rootLayout;
        this.relativeLayout = relativeLayout;
        this.descriptionText = descriptionText;
        this.tagLayout = tagLayout;
        this.tagList = tagList;
        this.avatar = avatar;
        this.badgeIcon = badgeIcon;
        this.nameText = nameText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.countText = countText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public ZZLinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Unlike the two content bindings, the root is cast only at the return. Every lookup runs
     * first, and a root that is not a ZZLinearLayout then surfaces as ClassCastException.
     */
    @NonNull
    public static LayoutLocalHeadBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the exception below.
        int id;
        // A break leaves this block with id naming the view that was just tried. The exception
        // after the block is built from that id.
        missingId: {
            id = R.id.f4;
            ZZRelativeLayout relativeLayout = rootView.findViewById(id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.o4;
            ExpandableTextView descriptionText = rootView.findViewById(id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.px;
            LinearLayout tagLayout = rootView.findViewById(id);
            if (tagLayout == null) {
                break missingId;
            }

            id = R.id.sx;
            // The RecyclerView is only found here; this method attaches no layout manager or
            // adapter to it.
            RecyclerView tagList = rootView.findViewById(id);
            if (tagList == null) {
                break missingId;
            }

            id = R.id.yq;
            ZZSimpleDraweeView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.zv;
            ImageView badgeIcon = rootView.findViewById(id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = R.id.aa8;
            ZZTextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.b0h;
            ZZTextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.b1y;
            TextView statusText = rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.b3r;
            TextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.b40;
            ZZTextView actionText = rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }

            // All eleven lookups have succeeded at this point, so every argument is non-null.
            return new LayoutLocalHeadBinding(
                    (ZZLinearLayout) rootView,
                    relativeLayout,
                    descriptionText,
                    tagLayout,
                    tagList,
                    avatar,
                    badgeIcon,
                    nameText,
                    timeText,
                    statusText,
                    countText,
                    actionText);
        }
        // Example: if relativeLayout is found but descriptionText is absent, id still holds
        // R.id.o4 and none of the later nine lookups ran.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
