/*
 * Binds an item layout whose ConstraintLayout root holds one ImageView and three TextViews.
 * inflate inflates R.layout.ne without attaching it, adds it to the parent on request and hands it
 * to bind. bind looks up the four children by id in a fixed order and either builds the binding or
 * throws, naming the first missing id. getRoot, bind and inflate each first call PatchProxy.proxy
 * with the static changeQuickRedirect and return the proxy's result whenever it reports the call
 * as supported.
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

public final class ItemBenefitFullRightV2Binding implements ViewBinding {
    /**
     * Shared by all instances and read at the start of every proxied method; the static methods
     * pass a null target alongside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Found under R.id.a5q in bind; like the other view fields it is final and set only by the
     * private constructor.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView subLabel;

    @NonNull
    public final TextView tagLabel;

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Private, so outside code gets instances through bind or inflate, which null-check every view
     * before calling it.
     */
    private ItemBenefitFullRightV2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
        @NonNull TextView label, @NonNull TextView subLabel, @NonNull TextView tagLabel) {
        this.rootLayout = rootView;
        this.icon = icon;
        this.label = label;
        this.subLabel = subLabel;
        this.tagLabel = tagLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = false;
        Class[] paramTypes = new Class[0];
        Class returnType = View.class;
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, redirect, isStatic, 11924, paramTypes, returnType);
        if (proxyResult.isSupported) {
            return (View)proxyResult.result;
        }
        return this.getRootLayout();
    }

    @NonNull
    public static ItemBenefitFullRightV2Binding bind(@NonNull View rootView)  {
        Object[] args = new Object[]{rootView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean isStatic = true;
        Class[] paramTypes = new Class[]{View.class};
        Class returnType = ItemBenefitFullRightV2Binding.class;
        PatchProxyResult proxyResult = PatchProxy.proxy(args, (Object)null, redirect, isStatic, 11923, paramTypes, returnType);
        if (proxyResult.isSupported) {
            return (ItemBenefitFullRightV2Binding)proxyResult.result;
        } else {
            // The id is set before each lookup so the error names the first missing view
            int id = R.id.a5q;
            // Each lookup runs only if the one before succeeded, so at most four findViewById
            // calls are made.
            ImageView icon = (ImageView)rootView.findViewById(R.id.a5q);
            if (icon != null) {
                id = R.id.bg0;
                TextView label = (TextView)rootView.findViewById(R.id.bg0);
                if (label != null) {
                    id = R.id.bgb;
                    TextView subLabel = (TextView)rootView.findViewById(R.id.bgb);
                    if (subLabel != null) {
                        id = R.id.bha;
                        TextView tagLabel = (TextView)rootView.findViewById(R.id.bha);
                        if (tagLabel != null) {
                            // rootView is cast to ConstraintLayout here, so a root of another type
                            // fails with ClassCastException even when all four children exist.
                            return new ItemBenefitFullRightV2Binding((ConstraintLayout)rootView, icon, label, subLabel, tagLabel);
                        }
                    }
                }
            }
            // Example: if icon and label are found but subLabel is not, id still holds R.id.bgb
            // and the message names that resource.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    @NonNull
    public static ItemBenefitFullRightV2Binding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The boolean travels as a byte 1 or 0 in args, while paramTypes still declares it as
        // Boolean.TYPE.
        Object[] args = new Object[]{inflater, parent, attachToParent ? (byte)1 : (byte)0};
        boolean isStatic = true;
        Class[] paramTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
        Class returnType = ItemBenefitFullRightV2Binding.class;
        PatchProxyResult proxyResult = PatchProxy.proxy(args, (Object)null, redirect, isStatic, 11922, paramTypes, returnType);
        if (proxyResult.isSupported) {
            return (ItemBenefitFullRightV2Binding)proxyResult.result;
        } else {
            // Inflating with attachToParent false lets parent supply layout params without
            // attaching; addView below does the attaching, so parent must be non-null whenever
            // attachToParent is true.
            View view = inflater.inflate(R.layout.ne, parent, false);
            if (attachToParent) {
                parent.addView(view);
            }

            return bind(view);
        }
    }
}
