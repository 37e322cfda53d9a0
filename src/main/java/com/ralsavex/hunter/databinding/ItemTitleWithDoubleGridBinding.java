/*
 * Binds an already inflated ConstraintLayout tree to typed fields for an icon, two RecyclerViews,
 * a divider view and a title TextView. bind looks the five children up by id in a fixed order and
 * constructs the binding only when all are found; otherwise it throws a NullPointerException
 * naming the first id that was absent. Callers supply the inflated root to bind. bind and getRoot
 * each let PatchProxy take the call first and return its result when supported.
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

public final class ItemTitleWithDoubleGridBinding implements ViewBinding {

    /**
     * Shared by the PatchProxy calls in bind and getRoot; a redirect stored here can take over
     * either call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RecyclerView firstRecyclerView;

    @NonNull
    public final RecyclerView secondRecyclerView;

    /**
     * Typed as plain View, so a view of any class with that id satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    private ItemTitleWithDoubleGridBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull ImageView iconImage,
                                           @NonNull RecyclerView firstRecyclerView,
                                           @NonNull RecyclerView secondRecyclerView,
                                           @NonNull View divider,
                                           @NonNull TextView titleText) {
        this.rootLayout = rootView;
        this.iconImage = iconImage;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.divider = divider;
        this.titleText = titleText;
    }

    @NonNull
    public static ItemTitleWithDoubleGridBinding bind(@NonNull View rootView) {
        // A null receiver and the true flag mark the static call; a supported result is returned
        // before any lookup runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12104, new Class[]{View.class}, ItemTitleWithDoubleGridBinding.class);
        if (proxyResult.isSupported) {
            return (ItemTitleWithDoubleGridBinding) proxyResult.result;
        }
        // id follows the lookup in progress so a missing view can be reported by name
        int id = R.id.a7c;
        ImageView iconImage = rootView.findViewById(R.id.a7c);
        if (iconImage != null) {
            id = R.id.b09;
            RecyclerView firstRecyclerView = rootView.findViewById(R.id.b09);
            if (firstRecyclerView != null) {
                id = R.id.b14;
                RecyclerView secondRecyclerView = rootView.findViewById(R.id.b14);
                if (secondRecyclerView != null) {
                    id = R.id.b9m;
                    View divider = rootView.findViewById(R.id.b9m);
                    if (divider != null) {
                        id = R.id.bv_;
                        TextView titleText = rootView.findViewById(R.id.bv_);
                        if (titleText != null) {
                            // The root is cast only here, after all lookups, so a root that is not
                            // a ConstraintLayout passes every lookup and then fails with
                            // ClassCastException.
                            return new ItemTitleWithDoubleGridBinding((ConstraintLayout) rootView, iconImage, firstRecyclerView, secondRecyclerView, divider, titleText);
                        }
                    }
                }
            }
        }
        // Example: if R.id.b14 is absent, id already holds that value, the divider and title
        // lookups never run, and the exception message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root without consulting PatchProxy, unlike getRoot.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12105, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
