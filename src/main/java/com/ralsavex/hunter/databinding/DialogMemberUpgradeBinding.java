/*
 * Binds a dialog layout holding a button, three image views and a title TextView under a
 * ConstraintLayout root. bind looks each child up by ID and throws a NullPointerException naming
 * the first missing ID. It then passes the root twice to the private constructor, once as
 * rootLayout and once as contentLayout. Callers reach children through the public final fields,
 * and the root through getRootLayout or getRoot.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class DialogMemberUpgradeBinding implements ViewBinding {

    /**
     * Static Robust hook consulted by the PatchProxy calls in bind and getRoot. While no patch
     * applies, both methods run their local bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    private DialogMemberUpgradeBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button actionButton, @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage, @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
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
    public static DialogMemberUpgradeBinding bind(@NonNull View rootView) {
        // When a patch supports this static method, its returned binding is used as is, and none
        // of the lookups below run.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11427, new Class[]{View.class}, DialogMemberUpgradeBinding.class);
        if (proxyResult.isSupported) {
            return (DialogMemberUpgradeBinding) proxyResult.result;
        }
        // Lookups follow field order. With actionButton found but the R.id.a65 view missing, the
        // message names a65's resource, and the a66 and bhk checks never run.
        Button actionButton = rootView.findViewById(R.id.h3);
        if (actionButton == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.h3);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        ImageView firstImage = rootView.findViewById(R.id.a64);
        if (firstImage == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.a64);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        ImageView secondImage = rootView.findViewById(R.id.a65);
        if (secondImage == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.a65);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        ImageView thirdImage = rootView.findViewById(R.id.a66);
        if (thirdImage == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.a66);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        TextView titleText = rootView.findViewById(R.id.bhk);
        if (titleText == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.bhk);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // contentLayout is taken from the root rather than found by ID, so contentLayout,
        // rootLayout and getRoot() all refer to one object.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // The cast throws ClassCastException if rootView is not a ConstraintLayout. It happens
        // only after all five children have been found.
        return new DialogMemberUpgradeBinding((ConstraintLayout) rootView, actionButton, firstImage, secondImage, thirdImage, titleText, contentLayout);
    }

    /**
     * @return rootLayout
     */
    @Override
    @NonNull
    public View getRoot() {
        // Patch hook for getRoot. Without a patch, the call returns rootLayout through
        // getRootLayout.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11428, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
