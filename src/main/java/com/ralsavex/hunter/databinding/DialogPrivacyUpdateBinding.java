/*
 * Binds a ConstraintLayout-rooted dialog with a LinearLayout container and four TextViews. bind
 * finds each child by ID, fails fast with a NullPointerException naming the missing resource, and
 * builds an immutable binding whose accessors return the root. The IDs match those in
 * DialogLineInterruptBinding except that no icon is looked up here, so one layout with an extra
 * icon satisfies both.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class DialogPrivacyUpdateBinding implements ViewBinding {

    /**
     * Static Robust hook read by the PatchProxy calls in bind and getRoot. Without a patch, both
     * fall through to their own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final ConstraintLayout rootLayout;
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

    private DialogPrivacyUpdateBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout container, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText) {
        this.rootLayout = rootLayout;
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
    public static DialogPrivacyUpdateBinding bind(@NonNull View rootView) {
        // true marks bind as static, so no receiver is passed. A supported result means a patch
        // produced the binding, and the lookups are skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11431, new Class[]{View.class}, DialogPrivacyUpdateBinding.class);
        if (proxyResult.isSupported) {
            return (DialogPrivacyUpdateBinding) proxyResult.result;
        }
        // Unlike in the other binders here, container is located by ID rather than taken from the
        // root, so it is normally a child view distinct from rootLayout.
        LinearLayout container = rootView.findViewById(R.id.ad9);
        if (container == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.ad9);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Checks run top to bottom. If R.id.bk4 and R.id.bqe are both absent, only bk4's resource
        // name appears in the exception.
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

        // The root is cast only after every child is found, so a wrong root type shows up as
        // ClassCastException, not as a missing-ID error.
        return new DialogPrivacyUpdateBinding((ConstraintLayout) rootView, container, firstText, secondText, thirdText, fourthText);
    }

    /**
     * @return rootLayout
     */
    @Override
    @NonNull
    public View getRoot() {
        // Unpatched, this returns the ConstraintLayout from getRootLayout, widened to View for the
        // ViewBinding contract.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11432, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
