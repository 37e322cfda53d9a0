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
 * Binding for one item of layout R.layout.ci. It has the same view IDs, types and lookup order as
 * the cg and ch item bindings.
 */
public final class AdapterMyselfTrcommenItemBinding implements ViewBinding {
	/**
	 * Robust hook. A supported PatchProxy.proxy result replaces each method's own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ZZRelativeLayout rootView;

    @NonNull
    public final ZZSimpleDraweeView avatarImage;

    @NonNull
    public final RelativeLayout itemContainer;

    /**
     * Fully qualified because this hunter support ZZSimpleDraweeView is not the imported uilib
     * class used by avatarImage.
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

    private AdapterMyselfTrcommenItemBinding(@NonNull ZZRelativeLayout rootView,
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
        // A supported redirect result takes the place of the held root.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11297, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootView();
    }

    // #endregion Interface methods

    // #region Inflaters and binders

    /**
     * Inflates a new view and binds all of the view references found in {@link AdapterMyselfTrcommenItemBinding}.
     *
     * @param parent The root of the new view, which is also used to create the
     *     {@link LayoutParams LayoutParams} chosen by the
     *     {@code ci} layout resource.
     * @param attachToParent Whether the inflated hierarchy should be attached
     *     to the {@code parent}. If {@code false}, {@code parent} is used only
     *     to create the correct subclass of {@link LayoutParams LayoutParams}
     *     for the root view in the XML.
     * @return The newly created view binding object.
     * @throws NullPointerException if one or more required views weren't found.
     */
    @NonNull
    public static AdapterMyselfTrcommenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The boolean argument is boxed as a Byte for the Object[] array, and its Class[] entry
        // stays boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11295, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, AdapterMyselfTrcommenItemBinding.class);
        if (result.isSupported) {
            return (AdapterMyselfTrcommenItemBinding) result.result;
        }
        // inflate with false returns the item root itself. Passing true would return parent, and
        // bind would then search the wrong root.
        View root = inflater.inflate(R.layout.ci, parent, false);
        if (attachToParent) {
            // attachToParent true assumes a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@code view} to a new instance of {@link AdapterMyselfTrcommenItemBinding}.
     *
     * @param rootView The root of the inflated hierarchy. This view will also be
     *     the root of the returned binding.
     * @return The newly created view binding object.
     * @throws NullPointerException if one or more required views weren't found.
     */
    @NonNull
	public static AdapterMyselfTrcommenItemBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11296, new Class[]{View.class}, AdapterMyselfTrcommenItemBinding.class);
        if (result.isSupported) {
            return (AdapterMyselfTrcommenItemBinding) result.result;
        }
        // i tracks the ID under lookup, so the message names the first view not found.
        int i;
        // Checks run in field order, and any null breaks to the throw with i still naming that ID.
        missingId: {
            i = R.id.a5z;
            ZZSimpleDraweeView avatarImage = rootView.findViewById(R.id.a5z);
            if (avatarImage == null) break missingId;
            i = R.id.b02;
            RelativeLayout itemContainer = rootView.findViewById(R.id.b02);
            if (itemContainer == null) break missingId;
            i = R.id.b2e;
            // A view of another class under this ID throws ClassCastException at this assignment.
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

            // Throws ClassCastException unless the root is a ZZRelativeLayout.
            return new AdapterMyselfTrcommenItemBinding((ZZRelativeLayout)rootView, avatarImage, itemContainer
                , iconImage, titleText, redDot, subtitleText, valueText
                , badgeText);
        }
        // Only a break reaches this point. The resource name identifies the missing view by name
        // instead of by int.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // #endregion Inflaters and binders
}
