/*
 * Binds the views of a placeholder layout. bind looks up each required child by id under the given
 * root and fails with a NullPointerException naming the first one that is missing. Otherwise it
 * builds an instance whose final fields hold the views it found, and getRoot and getRootView both
 * return the root ConstraintLayout.
 */
package com.ralsavex.uilib.zzplaceholder.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class LayoutZzPlaceHolderBinding implements ViewBinding {
    /**
     * Patch hook checked at the start of getRoot and bind; a supported patch result replaces the
     * method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout btnContainer;
    @NonNull
    public final TextView btnNegative;
    @NonNull
    public final TextView btnPositive;
    @NonNull
    public final Guideline guideline20Percent;
    @NonNull
    public final LottieAnimationView lottieAnimation;
    @NonNull
    public final ConstraintLayout placeholderContainer;
    /**
     * Holds the same object as rootView, because bind passes the root view for both constructor
     * arguments.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind or a patched bind; it stores each reference as
     * given without checking.
     */
    private LayoutZzPlaceHolderBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnContainer, @NonNull TextView btnNegative, @NonNull TextView btnPositive, @NonNull Guideline guideline20Percent, @NonNull LottieAnimationView lottieAnimation, @NonNull ConstraintLayout placeholderContainer, @NonNull ConstraintLayout rootLayout, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.btnContainer = btnContainer;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.guideline20Percent = guideline20Percent;
        this.lottieAnimation = lottieAnimation;
        this.placeholderContainer = placeholderContainer;
        this.rootLayout = rootLayout;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40107, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return this.getRootView();
    }

    /**
     * Lookup order is btn_container, btn_negative, btn_positive, guideline_20_percent,
     * lottie_animation, placeholder_container, subtitle, title. Each must be found before the next
     * is tried, and findViewById searches the view and its descendants.
     */
    @NonNull
    public static LayoutZzPlaceHolderBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 40106, new Class[]{View.class}, LayoutZzPlaceHolderBinding.class);
        if (proxyResult.isSupported) {
            return (LayoutZzPlaceHolderBinding) proxyResult.result;
        }
        // id always holds the id of the most recent lookup, so when a check fails it names exactly
        // the view that came back null. For example, with btn_positive absent, id is
        // R.id.btn_positive when control reaches the throw.
        int id = R.id.btn_container;
        LinearLayout btnContainer = (LinearLayout) view.findViewById(id);
        if (btnContainer != null) {
            id = R.id.btn_negative;
            TextView btnNegative = (TextView) view.findViewById(id);
            if (btnNegative != null) {
                id = R.id.btn_positive;
                TextView btnPositive = (TextView) view.findViewById(id);
                if (btnPositive != null) {
                    id = R.id.guideline_20_percent;
                    Guideline guideline20Percent = (Guideline) view.findViewById(id);
                    if (guideline20Percent != null) {
                        id = R.id.lottie_animation;
                        LottieAnimationView lottieAnimation = (LottieAnimationView) view.findViewById(id);
                        if (lottieAnimation != null) {
                            id = R.id.placeholder_container;
                            ConstraintLayout placeholderContainer = (ConstraintLayout) view.findViewById(id);
                            if (placeholderContainer != null) {
                                // The root itself is not looked up. The view passed in is cast to
                                // ConstraintLayout, which throws ClassCastException rather than
                                // the missing-view error if it is another type.
                                ConstraintLayout rootLayout = (ConstraintLayout) view;
                                id = R.id.subtitle;
                                TextView subtitle = (TextView) view.findViewById(id);
                                if (subtitle != null) {
                                    id = R.id.title;
                                    TextView title = (TextView) view.findViewById(id);
                                    if (title != null) {
                                        // Reached only when all eight lookups succeed, so every
                                        // non-root field of the result is non-null, as its
                                        // annotations state.
                                        return new LayoutZzPlaceHolderBinding(rootLayout, btnContainer, btnNegative, btnPositive, guideline20Percent, lottieAnimation, placeholderContainer, rootLayout, subtitle, title);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package-qualified name of the failing id, so the message names
        // the missing view. If both subtitle and title are absent, subtitle is reported because it
        // is checked first.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
