/*
 * Binds a group item: a ConstraintLayout root holding a RecyclerView and two TextViews. inflate
 * inflates R.layout.ng unattached, attaches it to parent only on request, and delegates to bind.
 * bind finds list, label and subLabel by id in that order and throws NullPointerException naming
 * the first absent one. getRoot, bind and inflate all route through PatchProxy.proxy first and
 * return its result when supported.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class ItemBenefitGroupV2Binding implements ViewBinding {
    /**
     * Static redirect passed to PatchProxy by every proxied method and shared across instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Found under R.id.b04; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView subLabel;

    /**
     * Root view, kept private and reached through getRootLayout and getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Private, so instances come from bind after all three children are found.
     */
    private ItemBenefitGroupV2Binding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
        @NonNull TextView label, @NonNull TextView subLabel) {
        this.rootLayout = rootView;
        this.list = list;
        this.label = label;
        this.subLabel = subLabel;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = false;
        Class[] paramTypes = new Class[0];
        Class returnType = View.class;
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, redirect, isStatic, 11932, paramTypes, returnType);
        if (proxyResult.isSupported) {
            return (View)proxyResult.result;
        }
        return this.getRootLayout();
    }

    @NonNull
    public static ItemBenefitGroupV2Binding bind(@NonNull View rootView)  {
        Object[] args = new Object[]{rootView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = true;
        Class[] paramTypes = new Class[]{View.class};
        Class returnType = ItemBenefitGroupV2Binding.class;
        PatchProxyResult proxyResult = PatchProxy.proxy(args, (Object)null, redirect, isStatic, 11931, paramTypes, returnType);
        if (proxyResult.isSupported) {
            return (ItemBenefitGroupV2Binding)proxyResult.result;
        } else {
            // The id is set before each lookup so the error names the first missing view
            int id = R.id.b04;
            // Lookups are nested, so a missing list stops the search before label and subLabel are
            // read.
            RecyclerView list = (RecyclerView)rootView.findViewById(R.id.b04);
            if (list != null) {
                id = R.id.bgd;
                TextView label = (TextView)rootView.findViewById(R.id.bgd);
                if (label != null) {
                    id = R.id.bhg;
                    TextView subLabel = (TextView)rootView.findViewById(R.id.bhg);
                    if (subLabel != null) {
                        // The cast fails with ClassCastException if the root is not a
                        // ConstraintLayout.
                        return new ItemBenefitGroupV2Binding((ConstraintLayout)rootView, list, label, subLabel);
                    }
                }
            }
            // Example: list and label found, subLabel missing, so id is R.id.bhg and its resource
            // name goes into the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    @NonNull
    public static ItemBenefitGroupV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The flag is encoded as byte 1 or 0 for the proxy's argument array.
        Object[] args = new Object[]{inflater, parent, attachToParent ? (byte)1 : (byte)0};
        boolean isStatic = true;
        Class[] paramTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
        Class returnType = ItemBenefitGroupV2Binding.class;
        PatchProxyResult proxyResult = PatchProxy.proxy(args, (Object)null, redirect, isStatic, 11930, paramTypes, returnType);
        if (proxyResult.isSupported) {
            return (ItemBenefitGroupV2Binding)proxyResult.result;
        } else {
            // attachToParent is false here because addView does the attaching; parent must then be
            // non-null.
            View view = inflater.inflate(R.layout.ng, parent, false);
            if (attachToParent) {
                parent.addView(view);
            }

            return bind(view);
        }
    }
}
