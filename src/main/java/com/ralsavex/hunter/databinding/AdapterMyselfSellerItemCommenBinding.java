package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZRedDotView;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

/**
 * Binding for one item of layout R.layout.ch. It has the same fields and lookup order as the cg
 * item binding, and every field is non-null once constructed.
 */
public final class AdapterMyselfSellerItemCommenBinding implements ViewBinding {
	/**
	 * Robust hook. Each method falls through to its own body only when PatchProxy.proxy reports
	 * the call as not supported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ZZRelativeLayout rootView;

    @NonNull
    public final ZZSimpleDraweeView avatarImage;

    @NonNull
    public final RelativeLayout itemContainer;

    /**
     * Fully qualified hunter support ZZSimpleDraweeView, which differs from the imported uilib
     * class used for avatarImage.
     */
    @NonNull
    public final com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView iconImage;

    @NonNull
    public final ZZTextView titleText;

    @NonNull
    public final ZZRedDotView redDot;

    @NonNull
    public final ZZTextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final ZZTextView badgeText;

    private AdapterMyselfSellerItemCommenBinding(@NonNull ZZRelativeLayout rootView,
            @NonNull ZZSimpleDraweeView avatarImage, @NonNull RelativeLayout itemContainer,
            @NonNull com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView iconImage, @NonNull ZZTextView titleText,
            @NonNull ZZRedDotView redDot, @NonNull ZZTextView subtitleText,
            @NonNull TextView valueText, @NonNull ZZTextView badgeText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.itemContainer = itemContainer;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.redDot = redDot;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.badgeText = badgeText;
    }

    @NonNull
    public ZZRelativeLayout getRootView() {
        return rootView;
    }

    // #region Interface methods

    @Override
    @NonNull
    public View getRoot() {
        // If a redirect supports this call, its result is returned instead of the held root.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11293, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootView();
    }

    // #endregion Interface methods

    // #region Inflaters and binders

    /**
     * Inflates a new view and binds all of the view references found in {@link AdapterMyselfSellerItemCommenBinding}.
     *
     * @param parent The root of the new view, which is also used to create the
     *     {@link LayoutParams LayoutParams} chosen by the
     *     {@code ch} layout resource.
     * @param attachToParent Whether the inflated hierarchy should be attached
     *     to the {@code parent}. If {@code false}, {@code parent} is used only
     *     to create the correct subclass of {@link LayoutParams LayoutParams}
     *     for the root view in the XML.
     * @return The newly created view binding object.
     * @throws NullPointerException if one or more required views weren't found.
     */
    @NonNull
    public static AdapterMyselfSellerItemCommenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is passed boxed as a Byte in the argument array, and declared as boolean
        // in the Class[].
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11291, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, AdapterMyselfSellerItemCommenBinding.class);
        if (result.isSupported) {
            return (AdapterMyselfSellerItemCommenBinding) result.result;
        }
        // Not attaching here keeps the return value the inflated root. Attaching it via addView
        // afterwards gives the same tree.
        View root = inflater.inflate(R.layout.ch, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@code view} to a new instance of {@link AdapterMyselfSellerItemCommenBinding}.
     *
     * @param rootView The root of the inflated hierarchy. This view will also be
     *     the root of the returned binding.
     * @return The newly created view binding object.
     * @throws NullPointerException if one or more required views weren't found.
     */
    @NonNull
	public static AdapterMyselfSellerItemCommenBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11292, new Class[]{View.class}, AdapterMyselfSellerItemCommenBinding.class);
        if (result.isSupported) {
            return (AdapterMyselfSellerItemCommenBinding) result.result;
        }
        // i holds the ID being looked up, so the thrown message can name the missing view.
        int i;
        // The first null lookup breaks out of the block, leaving i at that view's ID and skipping
        // the constructor.
        missingId: {
            i = R.id.a5z;
            ZZSimpleDraweeView avatarImage = rootView.findViewById(R.id.a5z);
            if (avatarImage == null) break missingId;
            i = R.id.b02;
            RelativeLayout itemContainer = rootView.findViewById(R.id.b02);
            if (itemContainer == null) break missingId;
            i = R.id.b2e;
            // A view with this ID but of a different class throws ClassCastException at this
            // assignment, not null.
            com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView iconImage = rootView.findViewById(R.id.b2e);
            if (iconImage == null) break missingId;
            i = R.id.bgg;
            ZZTextView titleText = rootView.findViewById(R.id.bgg);
            if (titleText == null) break missingId;
            i = R.id.bgh;
            ZZRedDotView redDot = rootView.findViewById(R.id.bgh);
            if (redDot == null) break missingId;
            i = R.id.bgj;
            ZZTextView subtitleText = rootView.findViewById(R.id.bgj);
            if (subtitleText == null) break missingId;
            i = R.id.bgk;
            TextView valueText = rootView.findViewById(R.id.bgk);
            if (valueText == null) break missingId;
            i = R.id.bgl;
            ZZTextView badgeText = rootView.findViewById(R.id.bgl);
            if (badgeText == null) break missingId;

            // The cast requires the layout root to be a ZZRelativeLayout.
            return new AdapterMyselfSellerItemCommenBinding((ZZRelativeLayout)rootView, avatarImage, itemContainer
                , iconImage, titleText, redDot, subtitleText, valueText
                , badgeText);
        }
        // Reached only through a break. getResourceName turns i into a readable name for the
        // message.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // #endregion Inflaters and binders
}
