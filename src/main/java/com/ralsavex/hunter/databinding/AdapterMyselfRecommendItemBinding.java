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
 * Binding for one item of layout R.layout.cg. It shares view IDs with other item bindings; each
 * lookup searches only this root, so the shared IDs do not collide.
 */
public final class AdapterMyselfRecommendItemBinding implements ViewBinding {
	/**
	 * Robust hook. A method's own body runs only when PatchProxy.proxy reports the call as not
	 * supported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ZZRelativeLayout rootView;

    @NonNull
    public final ZZSimpleDraweeView avatarImage;

    @NonNull
    public final RelativeLayout itemContainer;

    /**
     * This is the hunter support ZZSimpleDraweeView, fully qualified because the imported
     * ZZSimpleDraweeView is the uilib one used for avatarImage.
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

    private AdapterMyselfRecommendItemBinding(@NonNull ZZRelativeLayout rootView,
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
        // A supported redirect result is returned in place of the held root.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11289, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootView();
    }

    // #endregion Interface methods

    // #region Inflaters and binders

    /**
     * Inflates a new view and binds all of the view references found in {@link AdapterMyselfRecommendItemBinding}.
     *
     * @param parent The root of the new view, which is also used to create the
     *     {@link LayoutParams LayoutParams} chosen by the
     *     {@code cg} layout resource.
     * @param attachToParent Whether the inflated hierarchy should be attached
     *     to the {@code parent}. If {@code false}, {@code parent} is used only
     *     to create the correct subclass of {@link LayoutParams LayoutParams}
     *     for the root view in the XML.
     * @return The newly created view binding object.
     * @throws NullPointerException if one or more required views weren't found.
     */
    @NonNull
    public static AdapterMyselfRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The boolean travels boxed as a Byte in the Object[] array; the Class[] entry keeps
        // boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11287, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, AdapterMyselfRecommendItemBinding.class);
        if (result.isSupported) {
            return (AdapterMyselfRecommendItemBinding) result.result;
        }
        // Inflating without attaching makes the call return the item root, which bind expects,
        // rather than parent.
        View root = inflater.inflate(R.layout.cg, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@code view} to a new instance of {@link AdapterMyselfRecommendItemBinding}.
     *
     * @param rootView The root of the inflated hierarchy. This view will also be
     *     the root of the returned binding.
     * @return The newly created view binding object.
     * @throws NullPointerException if one or more required views weren't found.
     */
    @NonNull
	public static AdapterMyselfRecommendItemBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11288, new Class[]{View.class}, AdapterMyselfRecommendItemBinding.class);
        if (result.isSupported) {
            return (AdapterMyselfRecommendItemBinding) result.result;
        }
        // i records the ID under lookup, so the failure message names the first missing view.
        int i;
        // Lookups run in field order, and the first missing view breaks to the throw below. ID b02
        // is a RelativeLayout here, whereas the same ID is bound as a FrameLayout in the cf item.
        missingId: {
            i = R.id.a5z;
            ZZSimpleDraweeView avatarImage = rootView.findViewById(R.id.a5z);
            if (avatarImage == null) break missingId;
            i = R.id.b02;
            RelativeLayout itemContainer = rootView.findViewById(R.id.b02);
            if (itemContainer == null) break missingId;
            i = R.id.b2e;
            // Assigned through the generic findViewById, so a view of the other ZZSimpleDraweeView
            // class under this ID throws ClassCastException.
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

            // The root must be a ZZRelativeLayout, or this cast throws ClassCastException.
            return new AdapterMyselfRecommendItemBinding((ZZRelativeLayout)rootView, avatarImage, itemContainer
                , iconImage, titleText, redDot, subtitleText, valueText
                , badgeText);
        }
        // Reached only through a break, with i naming the view that was not found.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // #endregion Inflaters and binders
}
