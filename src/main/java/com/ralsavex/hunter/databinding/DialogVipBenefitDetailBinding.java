/*
 * Gives typed access to the views of one dialog layout: inflate turns the layout resource into a
 * view tree, bind looks up each required child by id and builds the holder, and getRoot hands back
 * the top ConstraintLayout. Each public entry point first offers the call to the Robust PatchProxy
 * hook and only runs its own body when the hook does not return a result. The hook reads the
 * shared static changeQuickRedirect. bind throws if any of the six looked-up children is absent.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class DialogVipBenefitDetailBinding implements ViewBinding {
    /**
     * Static redirect read by every PatchProxy.proxy call in this class. When the hook reports
     * isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final RecyclerView firstRecyclerView;

    @NonNull
    public final ImageView leftImageView;

    @NonNull
    public final ImageView rightImageView;

    @NonNull
    public final RecyclerView secondRecyclerView;

    @NonNull
    public final TextView titleText;

    /**
     * Private, so instances come only from bind. The argument order differs from the field
     * declaration order, so a new view must be added in the same position here and at the call in
     * bind.
     */
    private DialogVipBenefitDetailBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView firstImageView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView firstRecyclerView,
            @NonNull RecyclerView secondRecyclerView,
            @NonNull TextView titleText,
            @NonNull ImageView leftImageView,
            @NonNull ImageView rightImageView) {
        this.rootLayout = rootLayout;
        this.firstImageView = firstImageView;
        this.contentLayout = contentLayout;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.titleText = titleText;
        this.leftImageView = leftImageView;
        this.rightImageView = rightImageView;
    }

    /**
     * Returns the stored root without going through the patch hook; getRoot delegates here after
     * its own hook check.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static DialogVipBenefitDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed as a Byte holding 1 or 0 so it fits the Object[] argument array,
        // while the Class[] still names boolean.class as the declared parameter type.
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}
                        , null, changeQuickRedirect, true, 11458, new Class[]{
                                LayoutInflater.class, ViewGroup.class, boolean.class},
                        DialogVipBenefitDetailBinding.class);
        if (proxyResult.isSupported) {
            return (DialogVipBenefitDetailBinding) proxyResult.result;
        }
        // Always inflates with attachToParent false and attaches by hand below. The layout params
        // still come from parent when parent is non-null.
        View root = inflater.inflate(R.layout.hz, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a ConstraintLayout that holds every child listed below. Otherwise it
     * throws ClassCastException or NullPointerException.
     */
    @NonNull
    public static DialogVipBenefitDetailBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11459,
                        new Class[]{View.class}, DialogVipBenefitDetailBinding.class);
        if (proxyResult.isSupported) {
            return (DialogVipBenefitDetailBinding) proxyResult.result;
        }
        // id is set before each lookup and left unchanged on failure. A null at any step falls out
        // of the labelled block with id still naming the view that was not found.
        int id;
        missingId:
        {
            id = R.id.a5e;
            ImageView firstImageView = rootView.findViewById(id);
            if (firstImageView != null) {
                // contentLayout is the root view itself under a second name. It is the same object
                // that becomes rootLayout, not a separate child.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;

                id = R.id.azy;
                RecyclerView firstRecyclerView = rootView.findViewById(id);
                if (firstRecyclerView != null) {
                    id = R.id.azz;
                    RecyclerView secondRecyclerView = rootView.findViewById(id);
                    if (secondRecyclerView != null) {
                        id = R.id.bgc;
                        TextView titleText = rootView.findViewById(id);
                        if (titleText != null) {
                            id = R.id.bx_;
                            ImageView leftImageView = rootView.findViewById(id);
                            if (leftImageView != null) {
                                id = R.id.bxa;
                                ImageView rightImageView = rootView.findViewById(id);
                                if (rightImageView != null) {

                                    // Reached only when all six findViewById calls returned
                                    // non-null, so every @NonNull field holds a real view.
                                    return new DialogVipBenefitDetailBinding((ConstraintLayout) rootView,
                                            firstImageView,
                                            contentLayout,
                                            firstRecyclerView,
                                            secondRecyclerView,
                                            titleText,
                                            leftImageView,
                                            rightImageView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the R.id.azz lookup returns null, id still equals R.id.azz. The message
        // then carries that entry's full resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Goes through the patch hook first, then returns the same ConstraintLayout that getRootLayout
     * holds.
     */
    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect, false, 11460,
                        new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
