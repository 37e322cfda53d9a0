/*
 * View binding for a RelativeLayout root that holds final references to fourteen child views.
 * inflate builds the layout detached from the parent, attaches it only if asked, and hands the
 * root to bind. bind looks up each child by id in a fixed order and either constructs the binding
 * from all of them or throws, naming the first id it could not find. Each public entry point first
 * offers the call to the Robust PatchProxy, and when that reports support its result replaces the
 * normal one.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.capture.view.CaptureBottomTabView;
import com.ralsavex.uilib.image.ZZImageView;

public final class FragmentScanQrcodeBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set once by the constructor; getRootLayout and getRoot both return it.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * One public final field per child view; each is non-null because bind throws before
     * construction if any lookup fails.
     */
    @NonNull
    public final CaptureBottomTabView bottomTabView;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView topIcon;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ZZImageView flashIcon;

    @NonNull
    public final ZZImageView albumIcon;

    @NonNull
    public final LinearLayout topBar;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout scanFrame;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView helpText;

    /**
     * Private, so bind is the only shown way to create an instance; arguments are stored unchecked
     * because bind has already rejected missing children.
     */
    private FragmentScanQrcodeBinding(@NonNull RelativeLayout rootView, @NonNull CaptureBottomTabView bottomTabView, @NonNull TextView hintText, @NonNull ImageView topIcon, @NonNull FragmentContainerView fragmentContainer, @NonNull ImageView backIcon, @NonNull ZZImageView flashIcon, @NonNull ZZImageView albumIcon, @NonNull LinearLayout topBar, @NonNull LinearLayout bottomBar, @NonNull TextView titleText, @NonNull FrameLayout scanFrame, @NonNull TextView tipText, @NonNull View divider, @NonNull TextView helpText) {
        this.rootLayout = rootView;
        this.bottomTabView = bottomTabView;
        this.hintText = hintText;
        this.topIcon = topIcon;
        this.fragmentContainer = fragmentContainer;
        this.backIcon = backIcon;
        this.flashIcon = flashIcon;
        this.albumIcon = albumIcon;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.titleText = titleText;
        this.scanFrame = scanFrame;
        this.tipText = tipText;
        this.divider = divider;
        this.helpText = helpText;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static FragmentScanQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Static method, so no receiver is passed and the static flag is true; attachToParent is
        // boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, 11682, new Class[]{ LayoutInflater.class, ViewGroup.class, boolean.class }, FragmentScanQrcodeBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentScanQrcodeBinding) proxyResult.result;
        }
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which bind needs, while the parent still supplies layout params.
        View root = inflater.inflate(R.layout.k_, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
                parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScanQrcodeBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ rootView }, null, changeQuickRedirect, true, 11683, new Class[]{ View.class }, FragmentScanQrcodeBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentScanQrcodeBinding) proxyResult.result;
        }
        // id holds the first view id that was not found
        int id;
        // Each step records its id before calling findViewById, so breaking out leaves id on the
        // failed view; for example, if R.id.g1 is found but R.id.wv is not, id ends as R.id.wv and
        // no later view is looked up.
        missingId: {
            id = R.id.g1;
            // findViewById searches rootView and all its descendants, so a view with this id
            // anywhere in the tree satisfies the lookup.
            CaptureBottomTabView bottomTabView = rootView.findViewById(R.id.g1);
            if (bottomTabView == null) {
                break missingId;
            }

            id = R.id.wv;
            TextView hintText = rootView.findViewById(R.id.wv);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.ww;
            ImageView topIcon = rootView.findViewById(R.id.ww);
            if (topIcon == null) {
                break missingId;
            }

            id = R.id.wx;
            FragmentContainerView fragmentContainer = rootView.findViewById(R.id.wx);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.wz;
            ImageView backIcon = rootView.findViewById(R.id.wz);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.a2k;
            ZZImageView flashIcon = rootView.findViewById(R.id.a2k);
            if (flashIcon == null) {
                break missingId;
            }

            id = R.id.a2s;
            ZZImageView albumIcon = rootView.findViewById(R.id.a2s);
            if (albumIcon == null) {
                break missingId;
            }

            id = R.id.adk;
            LinearLayout topBar = rootView.findViewById(R.id.adk);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.ads;
            LinearLayout bottomBar = rootView.findViewById(R.id.ads);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.b1g;
            TextView titleText = rootView.findViewById(R.id.b1g);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.b1j;
            FrameLayout scanFrame = rootView.findViewById(R.id.b1j);
            if (scanFrame == null) {
                break missingId;
            }

            id = R.id.b1k;
            TextView tipText = rootView.findViewById(R.id.b1k);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.b_r;
            // Declared as plain View, so any view class with this id passes; the typed lookups
            // above throw ClassCastException when the found view has the wrong class.
            View divider = rootView.findViewById(R.id.b_r);
            if (divider == null) {
                break missingId;
            }

            id = R.id.bl3;
            TextView helpText = rootView.findViewById(R.id.bl3);
            if (helpText == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException
            // if the root is not a RelativeLayout.
            return new FragmentScanQrcodeBinding((RelativeLayout) rootView, bottomTabView, hintText, topIcon, fragmentContainer, backIcon, flashIcon, albumIcon, topBar, bottomBar, titleText, scanFrame, tipText, divider, helpText);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails fast with NullPointerException rather than returning a partly
        // filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ }, this, changeQuickRedirect, false, 11684, new Class[]{ }, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Returns the same object as getRootLayout, widened to View.
        return getRootLayout();
    }
}
