/*
 * Wraps a filter panel rooted at a FrameLayout whose eight required children are two text views,
 * two plain views, a LinearLayout, a ConstraintLayout and two RecyclerViews. inflate builds the
 * layout from resources and hands the root to bind, which finds each child by ID in a fixed order
 * and passes them all to the private constructor, so a binding that is built holds no null view.
 * Each entry point first asks PatchProxy whether a redirected result should be returned instead.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZTextView;

public final class LayoutSearchFilterPhoneStateBinding implements ViewBinding {

    /**
     * Static, so shared by all instances; inflate, bind and getRoot each pass it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ZZTextView firstText;

    @NonNull
    public final View divider;

    @NonNull
    public final ZZTextView secondText;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final ConstraintLayout constraintContainer;

    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final View footerDivider;

    @NonNull
    public static LayoutSearchFilterPhoneStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so it fits the Object
        // argument array beside inflater and parent; the true static flag marks a call without a
        // receiver, hence null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12237, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, LayoutSearchFilterPhoneStateBinding.class);
        if (proxyResult.isSupported) {
            return (LayoutSearchFilterPhoneStateBinding) proxyResult.result;
        }
         {
            // Inflating with attachToRoot false and then calling addView lets the root be built
            // with the parent's layout parameters while attaching stays under this method's
            // control.
            View root = inflater.inflate(R.layout.rg, parent, false);
            // With attachToParent true, parent must be non-null or addView throws
            // NullPointerException; with false, a null parent is accepted.
            if (attachToParent) {
                // Attaching happens before bind, so if bind throws, the view has already been
                // added to parent.
                parent.addView(root);
            }
            return bind(root);
        }
    }

    @NonNull
    public static LayoutSearchFilterPhoneStateBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12238, new Class[]{View.class}, LayoutSearchFilterPhoneStateBinding.class);
        if (proxyResult.isSupported) {
            return (LayoutSearchFilterPhoneStateBinding) proxyResult.result;
        }
         {

            // Lookups run in declaration order and stop at the first missing ID: if uf is present
            // but uu is absent, the exception names uu and the remaining six views are never
            // searched.
            ZZTextView firstText = rootView.findViewById(R.id.uf);
            if (firstText == null) {
                String missingId = rootView.getResources().getResourceName(R.id.uf);
                // Appending the resource name makes the message identify exactly which view is
                // missing from the layout XML.
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
       }

            View divider = rootView.findViewById(R.id.uu);
            if (divider == null) {
                String missingId = rootView.getResources().getResourceName(R.id.uu);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
       }

            ZZTextView secondText = rootView.findViewById(R.id.uv);
            if (secondText == null) {
                String missingId = rootView.getResources().getResourceName(R.id.uv);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
       }

            LinearLayout linearContainer = rootView.findViewById(R.id.ade);
            if (linearContainer == null) {
                String missingId = rootView.getResources().getResourceName(R.id.ade);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
       }

            ConstraintLayout constraintContainer = rootView.findViewById(R.id.ar2);
            if (constraintContainer == null) {
                String missingId = rootView.getResources().getResourceName(R.id.ar2);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
       }

            RecyclerView firstList = rootView.findViewById(R.id.b10);
            if (firstList == null) {
                String missingId = rootView.getResources().getResourceName(R.id.b10);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
       }

            RecyclerView secondList = rootView.findViewById(R.id.b11);
            if (secondList == null) {
                String missingId = rootView.getResources().getResourceName(R.id.b11);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
       }

            // footerDivider is the last required view; the binding is constructed only after all
            // eight lookups succeed.
            View footerDivider = rootView.findViewById(R.id.bxk);
            if (footerDivider == null) {
                String missingId = rootView.getResources().getResourceName(R.id.bxk);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
       }

            // The root is cast to FrameLayout, which throws ClassCastException if the inflated or
            // passed root is another type.
            return new LayoutSearchFilterPhoneStateBinding((FrameLayout) rootView, firstText,
                    divider, secondText, linearContainer, constraintContainer, firstList,
                    secondList, footerDivider);
        }
    }

    /**
     * Private, so instances come only through bind or inflate, which have already checked every
     * argument for null.
     */
    private LayoutSearchFilterPhoneStateBinding(@NonNull FrameLayout rootView,
            @NonNull ZZTextView firstText, @NonNull View divider, @NonNull ZZTextView secondText,
            @NonNull LinearLayout linearContainer,
            @NonNull ConstraintLayout constraintContainer, @NonNull RecyclerView firstList,
            @NonNull RecyclerView secondList, @NonNull View footerDivider) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.divider = divider;
        this.secondText = secondText;
        this.linearContainer = linearContainer;
        this.constraintContainer = constraintContainer;
        this.firstList = firstList;
        this.secondList = secondList;
        this.footerDivider = footerDivider;
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the FrameLayout root unless PatchProxy supplies a supported result first.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12239, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
         {
            return getRootView();
        }
    }
}
