/*
 * Wraps an inflated view tree in typed references to its ConstraintLayout root and seven child
 * views, so callers reach them without repeated findViewById calls. inflate creates the tree from
 * a layout resource, attaches it to the parent only when asked, and hands it to bind. bind casts
 * the root, looks each child up by id in a fixed order and builds the instance only when every
 * lookup succeeds. bind, inflate and getRoot first pass their arguments to PatchProxy, and a
 * result the proxy marks as supported replaces the method's own work.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.vip2.view.VipRedPacketModuleView;

public final class ItemSubLevelRightsPageV2Binding implements ViewBinding {

    /**
     * Shared by the PatchProxy calls in bind, inflate and getRoot; the redirect stored here
     * decides whether those calls are taken over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Holds the root view itself, the same object as rootLayout, rather than a child found by id.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final VipRedPacketModuleView redPacketModule;

    /**
     * Private, so instances come only from bind, after every child lookup has returned non-null.
     */
    private ItemSubLevelRightsPageV2Binding(@NonNull ConstraintLayout rootView,
                                            @NonNull ConstraintLayout contentLayout,
                                            @NonNull ImageView imageFirst,
                                            @NonNull ImageView imageSecond,
                                            @NonNull ImageView imageThird,
                                            @NonNull RecyclerView recyclerView,
                                            @NonNull Space spacer,
                                            @NonNull TextView titleText,
                                            @NonNull VipRedPacketModuleView redPacketModule) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.recyclerView = recyclerView;
        this.spacer = spacer;
        this.titleText = titleText;
        this.redPacketModule = redPacketModule;
    }

    @NonNull
    public static ItemSubLevelRightsPageV2Binding bind(@NonNull View rootView) {
        // A static call, so the receiver is null and the flag true; a supported result skips the
        // cast and every lookup below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12100, new Class[]{View.class}, ItemSubLevelRightsPageV2Binding.class);
        if (proxyResult.isSupported) {
            return (ItemSubLevelRightsPageV2Binding) proxyResult.result;
        }
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails here
        // with ClassCastException rather than with the missing-view message.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        // id follows the lookup in progress so a missing view can be reported by name
        int id = R.id.a59;
        ImageView imageFirst = rootView.findViewById(R.id.a59);
        if (imageFirst != null) {
            id = R.id.a60;
            ImageView imageSecond = rootView.findViewById(R.id.a60);
            if (imageSecond != null) {
                id = R.id.a61;
                ImageView imageThird = rootView.findViewById(R.id.a61);
                if (imageThird != null) {
                    id = R.id.azx;
                    RecyclerView recyclerView = rootView.findViewById(R.id.azx);
                    if (recyclerView != null) {
                        id = R.id.b9p;
                        Space spacer = rootView.findViewById(R.id.b9p);
                        if (spacer != null) {
                            id = R.id.bh9;
                            TextView titleText = rootView.findViewById(R.id.bh9);
                            if (titleText != null) {
                                id = R.id.byz;
                                VipRedPacketModuleView redPacketModule = rootView.findViewById(R.id.byz);
                                if (redPacketModule != null) {
                                    // Reached only when all seven lookups found a view.
                                    return new ItemSubLevelRightsPageV2Binding((ConstraintLayout) rootView, contentLayout, imageFirst, imageSecond, imageThird, recyclerView, spacer, titleText, redPacketModule);
                                }
                            }
                        }
                    }
                }
            }
        }
        // If, say, the lookup for R.id.a61 returns null, id was set to that value just before it,
        // the lookups after it are skipped, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemSubLevelRightsPageV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object argument
        // array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12099, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ItemSubLevelRightsPageV2Binding.class);
        if (proxyResult.isSupported) {
            return (ItemSubLevelRightsPageV2Binding) proxyResult.result;
        }
        // Passing parent with false lets the inflater build LayoutParams from the parent without
        // attaching; a null parent is accepted here, but with attachToParent true the addView call
        // below then throws.
        View root = inflater.inflate(R.layout.ow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // When attachToParent is true the view is already in parent before bind runs, so a missing
        // child throws after the add.
        return bind(root);
    }

    /**
     * Returns the stored root directly, with no patch check, unlike getRoot.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12101, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
