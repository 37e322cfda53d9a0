package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.common.ZZRedDotView;
import com.ralsavex.uilib.common.ZZTextView;

/**
 * Binding for one item of layout R.layout.cf. Every public view field is non-null once an instance
 * exists, because bind throws before the constructor runs if any view is missing.
 */
public final class AdapterMyselfMaintoolItemBinding implements ViewBinding {
	/**
	 * Robust hook. Each method below first calls PatchProxy.proxy and runs its own body only when
	 * the result is not supported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout itemContainer;

    @NonNull
    public final ZZSimpleDraweeView iconImage;

    @NonNull
    public final ZZTextView titleText;

    @NonNull
    public final ZZRedDotView redDot;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final ZZTextView badgeText;

    private AdapterMyselfMaintoolItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout itemContainer, @NonNull ZZSimpleDraweeView iconImage,
            @NonNull ZZTextView titleText, @NonNull ZZRedDotView redDot,
            @NonNull TextView descriptionText, @NonNull TextView valueText,
            @NonNull ZZTextView badgeText) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.redDot = redDot;
        this.descriptionText = descriptionText;
        this.valueText = valueText;
        this.badgeText = badgeText;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    // #region Interface methods

    @Override
    @NonNull
    public View getRoot() {
        // A supported redirect result replaces the root that this binding holds.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11285, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootView();
    }

    // #endregion Interface methods

    // #region Inflaters and binders

    /**
     * Inflates a new view and binds all of the view references found in {@link AdapterMyselfMaintoolItemBinding}.
     *
     * @param parent The root of the new view, which is also used to create the
     *     {@link LayoutParams LayoutParams} chosen by the
     *     {@code cf} layout resource.
     * @param attachToParent Whether the inflated hierarchy should be attached
     *     to the {@code parent}. If {@code false}, {@code parent} is used only
     *     to create the correct subclass of {@link LayoutParams LayoutParams}
     *     for the root view in the XML.
     * @return The newly created view binding object.
     * @throws NullPointerException if one or more required views weren't found.
     */
    @NonNull
    public static AdapterMyselfMaintoolItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is boxed into a Byte to fit the Object[] argument array, while the
        // Class[] still declares the parameter as boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11283, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, AdapterMyselfMaintoolItemBinding.class);
        if (result.isSupported) {
            return (AdapterMyselfMaintoolItemBinding) result.result;
        }
        // attachToParent is false so that inflate returns the layout root itself rather than
        // parent. Attaching is done by hand below, so bind always receives the inflated root.
        View root = inflater.inflate(R.layout.cf, parent, false);
        if (attachToParent) {
            // This path requires parent to be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@code view} to a new instance of {@link AdapterMyselfMaintoolItemBinding}.
     *
     * @param rootView The root of the inflated hierarchy. This view will also be
     *     the root of the returned binding.
     * @return The newly created view binding object.
     * @throws NullPointerException if one or more required views weren't found.
     */
    @NonNull
	public static AdapterMyselfMaintoolItemBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11284, new Class[]{View.class}, AdapterMyselfMaintoolItemBinding.class);
        if (result.isSupported) {
            return (AdapterMyselfMaintoolItemBinding) result.result;
        }
        // i holds the ID currently being looked up, so the exception below names the first view
        // that is missing.
        int i;
        // Views are checked in this order. The first null breaks out of the block with i still set
        // to that view's ID, and the constructor is skipped.
        missingId: {
            i = R.id.b02;
            // findViewById is generic, so a view with this ID but of another type throws
            // ClassCastException here instead of returning null.
            FrameLayout itemContainer = rootView.findViewById(R.id.b02);
            if (itemContainer == null) break missingId;
            i = R.id.b2e;
            ZZSimpleDraweeView iconImage = rootView.findViewById(R.id.b2e);
            if (iconImage == null) break missingId;
            i = R.id.bgg;
            ZZTextView titleText = rootView.findViewById(R.id.bgg);
            if (titleText == null) break missingId;
            i = R.id.bgh;
            ZZRedDotView redDot = rootView.findViewById(R.id.bgh);
            if (redDot == null) break missingId;
            i = R.id.bgi;
            TextView descriptionText = rootView.findViewById(R.id.bgi);
            if (descriptionText == null) break missingId;
            i = R.id.bgk;
            TextView valueText = rootView.findViewById(R.id.bgk);
            if (valueText == null) break missingId;
            i = R.id.bgl;
            ZZTextView badgeText = rootView.findViewById(R.id.bgl);
            if (badgeText == null) break missingId;

            // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
            // ClassCastException.
            return new AdapterMyselfMaintoolItemBinding((ConstraintLayout)rootView, itemContainer
                , iconImage, titleText, redDot, descriptionText, valueText, badgeText);
        }
        // Reached only through a break. The resource name makes the message readable, for example
        // "pkg:id/name" instead of a raw int.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // #endregion Inflaters and binders
}
