/*
 * Wraps an inflated item_change_type view tree and holds typed references to its root and five
 * required children, so callers do no lookups of their own. inflate creates the tree detached,
 * attaches it only on request, and passes the root to bind. bind finds every child by id and
 * builds the binding, or throws naming the first id it could not find. Each static entry point and
 * getRoot first offers the call to PatchProxy through the shared changeQuickRedirect field, and
 * returns the patched result whenever one is supplied.
 */
package com.ralsavex.hunter.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;

/**
 * View binding for the item_change_type layout.
 */
public final class ItemChangeTypeBinding implements ViewBinding {
    /**
     * Passed to every PatchProxy.proxy call in this class, static and instance alike; the body
     * after each call runs only when the returned result is not marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ZZLinearLayout root;

    /**
     * Holds the same object as root, because bind passes the cast root view for both constructor
     * arguments.
     */
    @NonNull
    public final ZZLinearLayout rootLayout;
    @NonNull
    public final ZZSimpleDraweeView iconView;
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout phoneLayout;
    @NonNull
    public final AppCompatTextView descText;
    @NonNull
    public final AppCompatTextView titleText;

    private ItemChangeTypeBinding(
            @NonNull ZZLinearLayout root, 
            @NonNull ZZLinearLayout rootLayout, 
            @NonNull ZZSimpleDraweeView iconView, 
            @NonNull View divider, 
            @NonNull RelativeLayout phoneLayout, 
            @NonNull AppCompatTextView descText, 
            @NonNull AppCompatTextView titleText
    ) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.divider = divider;
        this.phoneLayout = phoneLayout;
        this.descText = descText;
        this.titleText = titleText;
    }

    /**
     * Returns a binding whose children are all non-null, or throws from bind; attachToParent true
     * requires a non-null parent.
     */
    @NonNull
    public static ItemChangeTypeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The boolean flag is boxed as a Byte of 1 or 0 alongside the other arguments; when a
        // patch handles the call, its result replaces the inflation below.
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 12790, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}
            , ItemChangeTypeBinding.class
        );
        if (proxyResult.isSupported) {
            return (ItemChangeTypeBinding) proxyResult.result;
        }

        // Inflating with attachToRoot false still lets a non-null parent generate layout params
        // for the root, while the explicit addView below does the attaching; attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_change_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChangeTypeBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[]{rootView}, null, changeQuickRedirect, true, 12791, new Class[]{View.class}, ItemChangeTypeBinding.class
        );
        if (proxyResult.isSupported) {
            return (ItemChangeTypeBinding) proxyResult.result;
        }

        // Looks up each required child; on a miss, id holds the missing view's id.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ZZLinearLayout fails with
            // ClassCastException rather than with the missing-view exception.
            ZZLinearLayout rootLayout = (ZZLinearLayout) rootView;
            id = R.id.iv_icon;
            ZZSimpleDraweeView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.line;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.rl_phone;
            RelativeLayout phoneLayout = rootView.findViewById(id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            AppCompatTextView descText = rootView.findViewById(id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            return new ItemChangeTypeBinding((ZZLinearLayout) rootView, rootLayout, iconView,
                divider, phoneLayout, descText, titleText);
        }
        // Reached only through a break, so id is the first id in lookup order with no view; if
        // only tv_desc were absent, the message would end with that id's full resource name in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ZZLinearLayout getRootLayout() {
        return root;
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect, false, 12792, new Class[0], View.class
        );
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // getRootLayout has no PatchProxy check of its own, so only this override can be
        // redirected.
        return getRootLayout();
    }
}
