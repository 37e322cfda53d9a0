/*
 * Binds the inflated local-content layout by finding its child views by id and keeping them in
 * typed, final fields. The static bind method looks up each required child in a fixed order. It
 * passes two of the subtrees it finds to the nested LayoutLocalContentCenterBinding and
 * LocalItemSpudlistTitleViewBinding. The instance is built only when every lookup succeeds.
 * Otherwise the first id that is absent is turned into its resource name and reported in a
 * NullPointerException, so the caller learns which view the layout lacks.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.FilterBarView;
import com.ralsavex.hunter.common.view.banner.Banner;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.common.ZZLinearLayout;

public final class LayoutLocalContentBinding implements ViewBinding {
    @NonNull
    private final ZZLinearLayout rootLayout;

    @NonNull
    public final Banner banner;

    @NonNull
    public final LayoutLocalContentCenterBinding centerBinding;

    @NonNull
    public final FilterBarView filterBar;

    @NonNull
    public final ZZSimpleDraweeView photo;

    @NonNull
    public final ZZLinearLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ZZLinearLayout footerLayout;

    @NonNull
    public final LocalItemSpudlistTitleViewBinding spudlistTitleBinding;

    /**
     * The constructor is private and called only from bind, so every argument is a view that a
     * lookup actually found.
     */
    private LayoutLocalContentBinding(
            @NonNull ZZLinearLayout rootLayout,
            @NonNull Banner banner,
            @NonNull LayoutLocalContentCenterBinding centerBinding,
            @NonNull FilterBarView filterBar,
            @NonNull ZZSimpleDraweeView photo,
            @NonNull ZZLinearLayout contentLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull ZZLinearLayout footerLayout,
            @NonNull LocalItemSpudlistTitleViewBinding spudlistTitleBinding) {
        this.rootLayout = rootLayout;
        this.banner = banner;
        this.centerBinding = centerBinding;
        this.filterBar = filterBar;
        this.photo = photo;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.spudlistTitleBinding = spudlistTitleBinding;
    }

    @Override
    @NonNull
    public ZZLinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * rootView must be a ZZLinearLayout because it is cast for both the root and contentLayout.
     * findViewById matches the root itself as well as any descendant.
     */
    @NonNull
    public static LayoutLocalContentBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id set for the exception below.
        int id;
        missingId: {
            id = R.id.dr;
            Banner banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.h3;
            View center = rootView.findViewById(id);
            if (center == null) {
                break missingId;
            }
            // The center subtree is bound at once. A view missing inside it throws from the nested
            // bind with the nested id, before the outer lookups from the filter bar onward run.
            LayoutLocalContentCenterBinding centerBinding = LayoutLocalContentCenterBinding.bind(center);

            id = R.id.oh;
            FilterBarView filterBar = rootView.findViewById(id);
            if (filterBar == null) {
                break missingId;
            }

            id = R.id.zq;
            ZZSimpleDraweeView photo = rootView.findViewById(id);
            if (photo == null) {
                break missingId;
            }

            // contentLayout is the root view itself, not a child found by lookup, so it and
            // getRoot() are the same object. A root of another type passes the first four lookups
            // and then fails here with ClassCastException.
            ZZLinearLayout contentLayout = (ZZLinearLayout) rootView;

            id = R.id.af5;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.am9;
            ZZLinearLayout footerLayout = rootView.findViewById(id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.aoc;
            View spudlistTitle = rootView.findViewById(id);
            if (spudlistTitle == null) {
                break missingId;
            }
            // This is the last lookup. Its subtree is bound the same way as the center, so an
            // inner failure reports the inner id rather than R.id.aoc.
            LocalItemSpudlistTitleViewBinding spudlistTitleBinding = LocalItemSpudlistTitleViewBinding.bind(spudlistTitle);

            return new LayoutLocalContentBinding(
                    (ZZLinearLayout) rootView,
                    banner,
                    centerBinding,
                    filterBar,
                    photo,
                    contentLayout,
                    recyclerView,
                    footerLayout,
                    spudlistTitleBinding);
        }
        // This line is reached only through a break, so id holds the view that was just tried.
        // getResourceName turns it into the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
