/*
 * Inflates or binds a sell-screen layout and collects its three image views, three text views, tab
 * layout and view pager into final fields. Both inflate overloads funnel into bind, which looks up
 * each required view by id in a fixed order and fails with the resource name of the first one it
 * cannot find. The root itself serves as both rootLayout and contentLayout. Every static and
 * instance entry point first asks the patch proxy, which may return a replacement result.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class FragmentSellBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    /**
     * This is the same object as the root layout, since bind passes the root view for both.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final ViewPager2 pager;

    /**
     * The constructor is private, so instances come only from bind, after every view has been
     * found.
     */
    private FragmentSellBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView firstImage,
        @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
        @NonNull ConstraintLayout contentLayout, @NonNull TabLayout tabLayout,
        @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
        @NonNull ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.pager = pager;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult =
            PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11724, new Class[]{},
                View.class);
        if(proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static FragmentSellBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult =
            PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11721,
                new Class[]{LayoutInflater.class}, FragmentSellBinding.class);
        if(proxyResult.isSupported) {
            return (FragmentSellBinding) proxyResult.result;
        }
        // Inflates without a parent, so the root's layout params from the layout are not applied
        // and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSellBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxyResult =
            PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 11722,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, FragmentSellBinding.class);
        if(proxyResult.isSupported) {
            return (FragmentSellBinding) proxyResult.result;
        }
        // Always inflates unattached, using parent only for layout params, then attaches by hand;
        // passing true for attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.kj, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSellBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult =
            PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11723,
                new Class[]{View.class}, FragmentSellBinding.class);
        if(proxyResult.isSupported) {
            return (FragmentSellBinding) proxyResult.result;
        }
        // id holds the view that was looked up last, so a missing one can be reported
        int id;
        // Leaving this block through a break means a lookup failed; reaching the return means all
        // eight looked-up views were found.
        missingId: {
            id = R.id.a6d;
            ImageView firstImage = rootView.findViewById(R.id.a6d);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.a6s;
            ImageView secondImage = rootView.findViewById(R.id.a6s);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.a71;
            ImageView thirdImage = rootView.findViewById(R.id.a71);
            if (thirdImage == null) {
                break missingId;
            }
            // The root is cast without any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException rather than with the missing-view error.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.bbj;
            TabLayout tabLayout = rootView.findViewById(R.id.bbj);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.bk0;
            TextView firstText = rootView.findViewById(R.id.bk0);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.bv_;
            TextView secondText = rootView.findViewById(R.id.bv_);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.bvi;
            TextView thirdText = rootView.findViewById(R.id.bvi);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.c0e;
            ViewPager2 pager = rootView.findViewById(R.id.c0e);
            if (pager == null) {
                break missingId;
            }

            return new FragmentSellBinding((ConstraintLayout) rootView, firstImage, secondImage,
                    thirdImage, contentLayout, tabLayout, firstText, secondText, thirdText, pager);
        }
        // getResourceName returns the full package:type/entry form; for example, if the tab layout
        // is absent, id still holds R.id.bbj from its lookup and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
