/*
 * Binds a ConstraintLayout tree with four TextViews and a DashedDividerView to typed fields, and
 * can create that tree itself. inflate builds the tree from a layout resource without attaching
 * it, adds it to the parent only when asked, then passes it to bind. bind looks up the five
 * children by id in a fixed order and throws a NullPointerException naming the first absent one.
 * bind, inflate and getRoot each let PatchProxy answer first and return its result when supported.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.view.DashedDividerView;

public final class ItemVip2RedPacketCardBinding implements ViewBinding {

    /**
     * Shared by the PatchProxy calls in bind, inflate and getRoot; a redirect stored here can take
     * over any of them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final DashedDividerView dashedDivider;

    private ItemVip2RedPacketCardBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull TextView firstText,
                                         @NonNull TextView secondText,
                                         @NonNull TextView thirdText,
                                         @NonNull TextView fourthText,
                                         @NonNull DashedDividerView dashedDivider) {
        this.rootLayout = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.dashedDivider = dashedDivider;
    }

    @NonNull
    public static ItemVip2RedPacketCardBinding bind(@NonNull View rootView) {
        // A null receiver and the true flag mark the static call; a supported result is returned
        // before any lookup runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12120, new Class[]{View.class}, ItemVip2RedPacketCardBinding.class);
        if (proxyResult.isSupported) {
            return (ItemVip2RedPacketCardBinding) proxyResult.result;
        }
        // id follows the lookup in progress so a missing view can be reported by name
        int id = R.id.bg2;
        TextView firstText = rootView.findViewById(R.id.bg2);
        if (firstText != null) {
            id = R.id.bgv;
            TextView secondText = rootView.findViewById(R.id.bgv);
            if (secondText != null) {
                id = R.id.bh_;
                TextView thirdText = rootView.findViewById(R.id.bh_);
                if (thirdText != null) {
                    id = R.id.bhf;
                    TextView fourthText = rootView.findViewById(R.id.bhf);
                    if (fourthText != null) {
                        id = R.id.bx9;
                        DashedDividerView dashedDivider = rootView.findViewById(R.id.bx9);
                        if (dashedDivider != null) {
                            // The root is cast only here, after all five lookups, so a root of
                            // another type fails with ClassCastException rather than the
                            // missing-view message.
                            return new ItemVip2RedPacketCardBinding((ConstraintLayout) rootView, firstText, secondText, thirdText, fourthText, dashedDivider);
                        }
                    }
                }
            }
        }
        // Example: if R.id.bh_ is absent, id was set to it just before the lookup, the fourth and
        // fifth lookups are skipped, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemVip2RedPacketCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object argument
        // array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12119, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ItemVip2RedPacketCardBinding.class);
        if (proxyResult.isSupported) {
            return (ItemVip2RedPacketCardBinding) proxyResult.result;
        }
        // Passing parent with false lets the inflater build LayoutParams from the parent without
        // attaching; parent may be null here, but with attachToParent true the addView call below
        // then throws.
        View root = inflater.inflate(R.layout.p3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // When attachToParent is true the view is already in parent before bind runs, so a missing
        // child throws after the add.
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12121, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
