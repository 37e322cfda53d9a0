/*
 * Binds a seller tool item layout holding a tag flexbox and two text views under a LinearLayout
 * root. inflate creates the view tree, optionally attaches it to a parent, and passes it to bind,
 * which looks up each child and throws with the missing view's resource name at the first lookup
 * that fails. getRoot, inflate and bind each first ask the runtime patch dispatcher and return its
 * result when the call is supported.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class SellerToolItemLayoutBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final FlexboxLayout tagsLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;
    /**
     * Private so that the only route in is bind, which has checked each child view for null.
     */
    private SellerToolItemLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull FlexboxLayout tagsLayout,
        @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.tagsLayout = tagsLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // A supported runtime patch result is returned in place of the stored root.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12388, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return rootLayout;
   }

    @NonNull
    public static SellerToolItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean flag is passed as a Byte of 1 or 0 inside the argument array, with
        // Boolean.TYPE naming the parameter type for the dispatcher.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte((byte) (attachToParent ? 1 : 0))}, null, changeQuickRedirect, true, 12386, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, SellerToolItemLayoutBinding.class);
        if (proxy.isSupported) {
            return (SellerToolItemLayoutBinding) proxy.result;
        }
        // Inflates without attaching so the returned view is the layout's own root; inflating with
        // attach true would return the parent instead, which bind cannot use.
        View root = inflater.inflate(R.layout.xt, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // Both the attached and unattached paths end in bind, so a missing child view fails the
        // same way either way.
        return bind(root);
    }

    @NonNull
    public static SellerToolItemLayoutBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12387, new Class[]{View.class}, SellerToolItemLayoutBinding.class);
        if (proxy.isSupported) {
            return (SellerToolItemLayoutBinding) proxy.result;
        }
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        // A break from this labeled block skips construction, leaving id set to the lookup that
        // returned null.
        missingId: {
            id = R.id.vh;
            FlexboxLayout tagsLayout = rootView.findViewById(R.id.vh);
            if (tagsLayout == null) {
                break missingId;
            }

            id = R.id.bhb;
            TextView titleText = rootView.findViewById(R.id.bhb);
            if (titleText == null) {
                break missingId;
            }

            // For example, if the flexbox and title lookups succeed but this one fails, the
            // exception names R.id.bhc.
            id = R.id.bhc;
            TextView subtitleText = rootView.findViewById(R.id.bhc);
            if (subtitleText == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout; any other root type causes a
            // ClassCastException here.
            return new SellerToolItemLayoutBinding((LinearLayout) rootView, tagsLayout, titleText, subtitleText);
        }
        // Converts the failed id into its resource name for a readable error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
