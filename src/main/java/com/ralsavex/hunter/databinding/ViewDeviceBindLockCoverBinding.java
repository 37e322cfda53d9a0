/*
 * Binds a layout whose root is a ConstraintLayout containing a LinearLayout and a TextView. The
 * static inflate builds the view tree from R.layout.zv, optionally adds it to a parent, and passes
 * it to bind. bind checks the root type first, then each child, and calls the private constructor.
 * getRoot returns the root. Each of the three methods first lets the Robust PatchProxy answer
 * through the shared static redirect.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class ViewDeviceBindLockCoverBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The root itself cast to ConstraintLayout, so it and rootView are the same object.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Found under R.id.adg; lockText follows under R.id.bkg.
     */
    @NonNull
    public final LinearLayout lockLayout;

    @NonNull
    public final TextView lockText;

    private ViewDeviceBindLockCoverBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout lockLayout,
            @NonNull TextView lockText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.lockLayout = lockLayout;
        this.lockText = lockText;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, localRedirect,
                false, 12432, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        return getRootView();
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it
     * directly. When it is false, parent may be null.
     */
    @NonNull
    public static ViewDeviceBindLockCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is handed to the patch proxy as a Byte of 1 or 0.
        Object[] params = new Object[]{inflater, parent,
                new Byte(attachToParent ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        // The Class array declares boolean.class, matching the method signature, even though the
        // value itself travels boxed.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(params, null, localRedirect, true,
                12430, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                ViewDeviceBindLockCoverBinding.class);
        if (patchProxyResult.isSupported) {
            return (ViewDeviceBindLockCoverBinding) patchProxyResult.result;
        }
        // Inflates with attach set to false and adds the view separately. That way root is always
        // the layout's own top view. Inflating with true would return the parent instead, and bind
        // would then search from the parent.
        View root = inflater.inflate(R.layout.zv, parent, false);
        if (attachToParent) {
            // Adds the view to the end of parent's children with no explicit layout parameters in
            // this call.
            parent.addView(root);
        }
        // Lookups and checks happen in bind, so inflate fails the same way bind does when a child
        // is missing.
        return bind(root);
    }

    @NonNull
    public static ViewDeviceBindLockCoverBinding bind(@NonNull View rootView) {
        Object[] params = new Object[]{rootView};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(params, null, localRedirect, true,
                12431, new Class[]{View.class}, ViewDeviceBindLockCoverBinding.class);
        if (patchProxyResult.isSupported) {
            return (ViewDeviceBindLockCoverBinding) patchProxyResult.result;
        }

        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException at once.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.adg;
            LinearLayout lockLayout = rootView.findViewById(R.id.adg);
            if (lockLayout == null) {
                break missingId;
            }

            id = R.id.bkg;
            TextView lockText = rootView.findViewById(R.id.bkg);
            if (lockText == null) {
                break missingId;
            }

            return new ViewDeviceBindLockCoverBinding((ConstraintLayout) rootView, contentLayout,
                    lockLayout, lockText);
        }
        // Example: if adg is found but bkg is not, id equals R.id.bkg at the break, and the
        // message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
