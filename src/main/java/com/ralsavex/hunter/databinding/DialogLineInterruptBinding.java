/*
 * Gives typed access to a dialog layout made of an icon, a LinearLayout container and four
 * TextViews under a ConstraintLayout root. bind resolves each child by ID in a fixed order, stops
 * at the first absent one with a NullPointerException carrying that ID's resource name, and only
 * then casts the root and builds the binding. All fields are final and set once in the private
 * constructor, so outside this class a binding can only come from bind.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class DialogLineInterruptBinding implements ViewBinding {

    /**
     * Robust hook shared by every PatchProxy call here. Being static, one value covers bind and
     * every instance's getRoot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    private DialogLineInterruptBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView icon, @NonNull LinearLayout container, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * @return rootLayout
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * 将传入的视图初始化为绑定类的绑定对象。
     *
     * @param rootView 要绑定的视图
     * @return 生成的对象
     * @throws NullPointerException rootView中缺少所需的ID。
     */

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public static DialogLineInterruptBinding bind(@NonNull View rootView) {
        // A patch can replace bind entirely. true marks the method static, hence the null
        // receiver, and the two arrays carry rootView and its declared View type.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11423, new Class[]{View.class}, DialogLineInterruptBinding.class);
        if (proxyResult.isSupported) {
            return (DialogLineInterruptBinding) proxyResult.result;
        }
        ImageView icon = rootView.findViewById(R.id.a6x);
        // The checks run in field order, so only the first missing view is reported. If both
        // R.id.a6x and R.id.bk4 are absent, the message names only a6x's resource.
        if (icon == null) {
            // getResourceName turns the int ID into its full package:type/entry name for the
            // message, and it is called only on this failure path.
            String resourceName = rootView.getResources().getResourceName(R.id.a6x);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        LinearLayout container = rootView.findViewById(R.id.ad9);
        if (container == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.ad9);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        TextView firstText = rootView.findViewById(R.id.bk4);
        if (firstText == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.bk4);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        TextView secondText = rootView.findViewById(R.id.boq);
        if (secondText == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.boq);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        TextView thirdText = rootView.findViewById(R.id.bqe);
        if (thirdText == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.bqe);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        TextView fourthText = rootView.findViewById(R.id.bv_);
        if (fourthText == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.bv_);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The cast comes after all lookups, so a missing child is reported before a wrong root
        // type. A wrong root type would surface as a ClassCastException instead.
        return new DialogLineInterruptBinding((ConstraintLayout) rootView, icon, container, firstText, secondText, thirdText, fourthText);
    }

    /**
     * @return rootLayout
     */
    @Override
    @NonNull
    public View getRoot() {
        // With no active patch, this returns the same ConstraintLayout as getRootLayout, typed as
        // View to satisfy ViewBinding.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11424, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
