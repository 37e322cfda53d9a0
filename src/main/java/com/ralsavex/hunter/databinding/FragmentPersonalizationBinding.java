/*
 * Binds a layout rooted in a ZZLinearLayout that holds a back image, three ZZRelativeLayout items,
 * two ZZSwitchView toggles and two ZZTextView labels. Callers get an instance from inflate, which
 * creates the tree and adds it to a parent if asked, or from bind on a tree they already have.
 * bind resolves the eight children by id in declaration order and throws an exception naming the
 * first one absent. The constructor is private, so those two static methods are the only way to
 * get an instance, and each method lets a Robust patch answer before running its own body.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.ui.common.ZZSwitchView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;

public final class FragmentPersonalizationBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final ZZLinearLayout rootLayout;

    @NonNull
    public final ZZImageView backImage;

    @NonNull
    public final ZZRelativeLayout firstSettingItem;

    @NonNull
    public final ZZRelativeLayout secondSettingItem;

    /**
     * The type is written with its full name, but it is the same ZZRelativeLayout class imported
     * above, so all three setting items share one type.
     */
    @NonNull
    public final com.ralsavex.uilib.common.ZZRelativeLayout thirdSettingItem;

    @NonNull
    public final ZZSwitchView firstSwitch;

    @NonNull
    public final ZZSwitchView secondSwitch;

    @NonNull
    public final ZZTextView firstText;

    @NonNull
    public final ZZTextView secondText;

    private FragmentPersonalizationBinding(@NonNull ZZLinearLayout rootView,
                                           @NonNull ZZImageView backImage, @NonNull ZZRelativeLayout firstSettingItem,
                                           @NonNull ZZRelativeLayout secondSettingItem, @NonNull com.ralsavex.uilib.common.ZZRelativeLayout thirdSettingItem,
                                           @NonNull ZZSwitchView firstSwitch, @NonNull ZZSwitchView secondSwitch, @NonNull ZZTextView firstText,
                                           @NonNull ZZTextView secondText) {
        this.rootLayout = rootView;
        this.backImage = backImage;
        this.firstSettingItem = firstSettingItem;
        this.secondSettingItem = secondSettingItem;
        this.thirdSettingItem = thirdSettingItem;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    public ZZLinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // If no patch claims the call, the ZZLinearLayout root is returned as a plain View.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11652, new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static FragmentPersonalizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent travels in the Object array as a Byte of 1 or 0, while the Class array
        // keeps boolean.class for that parameter.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11650, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, FragmentPersonalizationBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentPersonalizationBinding) proxyResult.result;
        }
        // The root is created unattached so bind always gets the same view; if attachToParent is
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.jy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPersonalizationBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11651, new Class[]{View.class}, FragmentPersonalizationBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentPersonalizationBinding) proxyResult.result;
        }
        // id holds the view currently looked up, so a missing one can be named in the error.
        int id;
        // Each step sets id before its lookup, so breaking out of this block leaves id on the view
        // that could not be found.
        missingId:
        {
            id = R.id.zg;
            ZZImageView backImage = rootView.findViewById(id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.aa1;
            ZZRelativeLayout firstSettingItem = rootView.findViewById(id);
            if (firstSettingItem == null) {
                break missingId;
            }

            id = R.id.ab7;
            ZZRelativeLayout secondSettingItem = rootView.findViewById(id);
            if (secondSettingItem == null) {
                break missingId;
            }

            id = R.id.azg;
            com.ralsavex.uilib.common.ZZRelativeLayout thirdSettingItem = rootView.findViewById(id);
            if (thirdSettingItem == null) {
                break missingId;
            }

            id = R.id.bam;
            ZZSwitchView firstSwitch = rootView.findViewById(id);
            if (firstSwitch == null) {
                break missingId;
            }

            id = R.id.bax;
            ZZSwitchView secondSwitch = rootView.findViewById(id);
            if (secondSwitch == null) {
                break missingId;
            }

            id = R.id.bhq;
            ZZTextView firstText = rootView.findViewById(id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.bpx;
            ZZTextView secondText = rootView.findViewById(id);
            if (secondText == null) {
                break missingId;
            }

            // Only reached when all eight lookups returned non-null; casting rootView to
            // ZZLinearLayout throws ClassCastException if the layout's root is another type.
            return new FragmentPersonalizationBinding((ZZLinearLayout) rootView, backImage, firstSettingItem, secondSettingItem, thirdSettingItem, firstSwitch, secondSwitch, firstText, secondText);
        }
        // id holds the first failed lookup; for example, if firstSettingItem was absent, the break
        // left id at its value and the six later lookups never ran.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
