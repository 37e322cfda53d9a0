/*
 * Binds an item layout with a ConstraintLayout root, one ImageView and two TextViews. inflate
 * inflates R.layout.nf without attaching it, optionally adds it to parent and passes it to bind.
 * bind fetches icon, label and subLabel by id and constructs the binding only when all three
 * exist. getRoot, bind and inflate first consult PatchProxy.proxy and return its result when the
 * call is reported as supported.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class ItemBenefitGridRightV2Binding implements ViewBinding {
    /**
     * Static redirect shared by all instances and handed to PatchProxy at the start of each
     * proxied method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final ImageView icon;

    /**
     * label is looked up under R.id.bgb and subLabel under R.id.bha, the ids
     * ItemBenefitFullRightV2Binding reads into its subLabel and tagLabel.
     */
    @NonNull
    public final TextView label;

    @NonNull
    public final TextView subLabel;

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Private; bind calls it only after every view has passed a null check.
     */
    private ItemBenefitGridRightV2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
        @NonNull TextView label, @NonNull TextView subLabel) {
        this.rootLayout = rootView;
        this.icon = icon;
        this.label = label;
        this.subLabel = subLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = false;
        Class[] paramTypes = new Class[0];
        Class returnType = View.class;
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, redirect, isStatic, 11928, paramTypes, returnType);
        if (proxyResult.isSupported) {
            return (View)proxyResult.result;
        }
        return this.getRootLayout();
    }

    @NonNull
    public static ItemBenefitGridRightV2Binding bind(@NonNull View rootView)  {
        Object[] args = new Object[]{rootView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = true;
        Class[] paramTypes = new Class[]{View.class};
        Class returnType = ItemBenefitGridRightV2Binding.class;
        // Static methods have no receiver, so null is passed as the target.
        PatchProxyResult proxyResult = PatchProxy.proxy(args, (Object)null, redirect, isStatic, 11927, paramTypes, returnType);
        if (proxyResult.isSupported) {
            return (ItemBenefitGridRightV2Binding)proxyResult.result;
        } else {
            // The id is set before each lookup so the error names the first missing view
            int id = R.id.a5q;
            ImageView icon = (ImageView)rootView.findViewById(R.id.a5q);
            if (icon != null) {
                id = R.id.bgb;
                TextView label = (TextView)rootView.findViewById(R.id.bgb);
                if (label != null) {
                    id = R.id.bha;
                    TextView subLabel = (TextView)rootView.findViewById(R.id.bha);
                    if (subLabel != null) {
                        // Casting rootView to ConstraintLayout throws ClassCastException when the
                        // root is some other view type.
                        return new ItemBenefitGridRightV2Binding((ConstraintLayout)rootView, icon, label, subLabel);
                    }
                }
            }
            // Example: with icon found but R.id.bgb missing, id is R.id.bgb and the exception
            // message carries that resource's name from getResourceName.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    @NonNull
    public static ItemBenefitGridRightV2Binding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // attachToParent is packed as a byte 1 or 0, though paramTypes lists Boolean.TYPE.
        Object[] args = new Object[]{inflater, parent, attachToParent ? (byte)1 : (byte)0};
        boolean isStatic = true;
        Class[] paramTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
        Class returnType = ItemBenefitGridRightV2Binding.class;
        PatchProxyResult proxyResult = PatchProxy.proxy(args, (Object)null, redirect, isStatic, 11926, paramTypes, returnType);
        if (proxyResult.isSupported) {
            return (ItemBenefitGridRightV2Binding)proxyResult.result;
        } else {
            // Inflated unattached so parent only provides layout params; parent must be non-null
            // when attachToParent is true, or addView throws.
            View view = inflater.inflate(R.layout.nf, parent, false);
            if (attachToParent) {
                parent.addView(view);
            }

            return bind(view);
        }
    }
}
