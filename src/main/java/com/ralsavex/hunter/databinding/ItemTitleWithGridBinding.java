/*
 * Binds an inflated ConstraintLayout tree to an icon ImageView, a RecyclerView and a title
 * TextView found by id. bind checks the three ids in order and builds the binding only when all
 * are present; otherwise it throws a NullPointerException naming the first absent id. bind and
 * getRoot first let PatchProxy return a patched result.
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

public final class ItemTitleWithGridBinding implements ViewBinding {

    /**
     * Shared by the PatchProxy calls in bind and getRoot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RecyclerView gridRecyclerView;

    @NonNull
    public final TextView titleText;

    private ItemTitleWithGridBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ImageView iconImage,
                                     @NonNull RecyclerView gridRecyclerView,
                                     @NonNull TextView titleText) {
        this.rootLayout = rootView;
        this.iconImage = iconImage;
        this.gridRecyclerView = gridRecyclerView;
        this.titleText = titleText;
    }

    @NonNull
    public static ItemTitleWithGridBinding bind(@NonNull View rootView) {
        // A null receiver and the true flag mark this static call; a supported result bypasses the
        // lookups and the cast.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12108, new Class[]{View.class}, ItemTitleWithGridBinding.class);
        if (proxyResult.isSupported) {
            return (ItemTitleWithGridBinding) proxyResult.result;
        }
        // id follows the lookup in progress so a missing view can be reported by name
        int id = R.id.a7c;
        ImageView iconImage = rootView.findViewById(R.id.a7c);
        if (iconImage != null) {
            id = R.id.b0j;
            RecyclerView gridRecyclerView = rootView.findViewById(R.id.b0j);
            if (gridRecyclerView != null) {
                id = R.id.bv_;
                TextView titleText = rootView.findViewById(R.id.bv_);
                if (titleText != null) {
                    // The ConstraintLayout cast sits only on the success path, so a wrong root
                    // type surfaces as ClassCastException after all three lookups pass.
                    return new ItemTitleWithGridBinding((ConstraintLayout) rootView, iconImage, gridRecyclerView, titleText);
                }
            }
        }
        // If R.id.b0j is absent, id still holds it because the assignment precedes the lookup, and
        // the title lookup is skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root without consulting PatchProxy.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12109, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
