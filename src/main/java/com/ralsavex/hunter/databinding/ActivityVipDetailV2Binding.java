/*
 * Binds a ConstraintLayout screen to typed fields. The fields cover image views, text views, a
 * NestedScrollView, a RecyclerView, a placeholder layout, a FloatBallFrameLayout and a ViewPager2.
 * inflate builds the tree from a layout resource and passes it to bind. bind looks up twenty-eight
 * views by id in a fixed order and either constructs the binding or throws, naming the first
 * absent id. Each static entry point and getRoot first consults the Robust PatchProxy and returns
 * its result when it reports support. There is no single-argument inflate, so callers always
 * choose the parent and the attach flag.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.floatball.ui.FloatBallFrameLayout;
import com.ralsavex.hunter.support.ui.placeholder.DefaultPlaceHolderLayout;
import com.ralsavex.uilib.image.ZZImageView;

public final class ActivityVipDetailV2Binding implements ViewBinding {

    /**
     * Static hook passed to each PatchProxy.proxy call in this class; it is shared across
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Root of the inflated tree, set from the cast rootView in bind; getRoot and getRootLayout
     * return it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout topLayout;

    /**
     * Guideline is a ConstraintLayout helper but still a View, so it is found by id and checked
     * for null like the rest.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ZZImageView firstImage;

    @NonNull
    public final ZZImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final ImageView fourthImage;

    @NonNull
    public final ImageView fifthImage;

    @NonNull
    public final ImageView sixthImage;

    /**
     * Looked up by its own id like the other children, so it is a separate view from rootLayout
     * unless the root itself carries that id.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final DefaultPlaceHolderLayout placeholderLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView seventhText;

    @NonNull
    public final TextView eighthText;

    @NonNull
    public final TextView ninthText;

    /**
     * Bound as plain View, so any view class with this id passes the lookup; only presence is
     * checked.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final FloatBallFrameLayout floatBallLayout;

    /**
     * Last lookup in bind, so it is reached only after the other twenty-seven views were found.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private; only bind calls it, after all twenty-eight lookups succeeded, so no argument is
     * null.
     */
    private ActivityVipDetailV2Binding(@NonNull ConstraintLayout rootLayout,
        @NonNull ConstraintLayout topLayout, @NonNull Guideline guideline,
        @NonNull ImageButton backButton, @NonNull ZZImageView firstImage,
        @NonNull ZZImageView secondImage, @NonNull ImageView thirdImage,
        @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
        @NonNull ImageView sixthImage, @NonNull ConstraintLayout contentLayout,
        @NonNull NestedScrollView scrollView, @NonNull DefaultPlaceHolderLayout placeholderLayout,
        @NonNull RecyclerView recyclerView, @NonNull TextView firstText, @NonNull TextView secondText,
        @NonNull ImageView iconImage, @NonNull TextView thirdText, @NonNull TextView fourthText,
        @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull TextView seventhText,
        @NonNull TextView eighthText, @NonNull TextView ninthText, @NonNull View firstDivider,
        @NonNull View secondDivider, @NonNull ImageView badgeImage,
        @NonNull FloatBallFrameLayout floatBallLayout, @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.topLayout = topLayout;
        this.guideline = guideline;
        this.backButton = backButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.placeholderLayout = placeholderLayout;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.iconImage = iconImage;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.badgeImage = badgeImage;
        this.floatBallLayout = floatBallLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityVipDetailV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Static entry: null target and true static flag. attachToParent is packed as a Byte of 1
        // or 0, while the type array declares Boolean.TYPE.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11271, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ActivityVipDetailV2Binding.class);
        if (proxyResult.isSupported) {
            return (ActivityVipDetailV2Binding) proxyResult.result;
        }
        // Inflating with attach false lets parent supply layout params without attaching. It also
        // keeps root as the inflated view rather than the parent, which inflate returns when
        // attaching.
        View root = inflater.inflate(R.layout.aw, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; with null, this throws
            // NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipDetailV2Binding bind(@NonNull View rootView) {
        // A patched result, when supported, bypasses every lookup below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11272, new Class[]{View.class}, ActivityVipDetailV2Binding.class);
        if (proxyResult.isSupported) {
            return (ActivityVipDetailV2Binding) proxyResult.result;
        }
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        // Any null lookup breaks to the throw after the block; the only normal exit is the return
        // inside it.
        missingId: {
            id = R.id.kw;
            // findViewById is generic, so each assignment casts. A view with the right id but the
            // wrong class throws ClassCastException instead of taking the missing-id path.
            ConstraintLayout topLayout = rootView.findViewById(R.id.kw);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.z8;
            Guideline guideline = rootView.findViewById(R.id.z8);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.a0i;
            ImageButton backButton = rootView.findViewById(R.id.a0i);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.a6d;
            ZZImageView firstImage = rootView.findViewById(R.id.a6d);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.a58;
            ZZImageView secondImage = rootView.findViewById(R.id.a58);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.a6h;
            ImageView thirdImage = rootView.findViewById(R.id.a6h);
            if (thirdImage == null) {
                break missingId;
            }

            id = R.id.a5a;
            ImageView fourthImage = rootView.findViewById(R.id.a5a);
            if (fourthImage == null) {
                break missingId;
            }

            id = R.id.a5u;
            ImageView fifthImage = rootView.findViewById(R.id.a5u);
            if (fifthImage == null) {
                break missingId;
            }

            id = R.id.a_9;
            ImageView sixthImage = rootView.findViewById(R.id.a_9);
            if (sixthImage == null) {
                break missingId;
            }

            id = R.id.aa0;
            ConstraintLayout contentLayout = rootView.findViewById(R.id.aa0);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.aog;
            NestedScrollView scrollView = rootView.findViewById(R.id.aog);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.ard;
            DefaultPlaceHolderLayout placeholderLayout = rootView.findViewById(R.id.ard);
            if (placeholderLayout == null) {
                break missingId;
            }

            id = R.id.b0p;
            RecyclerView recyclerView = rootView.findViewById(R.id.b0p);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.bg1;
            TextView firstText = rootView.findViewById(R.id.bg1);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.bgu;
            TextView secondText = rootView.findViewById(R.id.bgu);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.bgw;
            ImageView iconImage = rootView.findViewById(R.id.bgw);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.bgy;
            TextView thirdText = rootView.findViewById(R.id.bgy);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.bgz;
            TextView fourthText = rootView.findViewById(R.id.bgz);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.bh0;
            TextView fifthText = rootView.findViewById(R.id.bh0);
            if (fifthText == null) {
                break missingId;
            }

            // Worked case: if bhh is absent, nineteen lookups succeed, id is R.id.bhh when the
            // block breaks, and the exception message names that resource.
            id = R.id.bhh;
            TextView sixthText = rootView.findViewById(R.id.bhh);
            if (sixthText == null) {
                break missingId;
            }

            id = R.id.bhi;
            TextView seventhText = rootView.findViewById(R.id.bhi);
            if (seventhText == null) {
                break missingId;
            }

            id = R.id.bvu;
            TextView eighthText = rootView.findViewById(R.id.bvu);
            if (eighthText == null) {
                break missingId;
            }

            id = R.id.bhj;
            TextView ninthText = rootView.findViewById(R.id.bhj);
            if (ninthText == null) {
                break missingId;
            }

            id = R.id.bxb;
            View firstDivider = rootView.findViewById(R.id.bxb);
            if (firstDivider == null) {
                break missingId;
            }

            id = R.id.bxd;
            View secondDivider = rootView.findViewById(R.id.bxd);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.bxe;
            ImageView badgeImage = rootView.findViewById(R.id.bxe);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.c0_;
            FloatBallFrameLayout floatBallLayout = rootView.findViewById(R.id.c0_);
            if (floatBallLayout == null) {
                break missingId;
            }

            id = R.id.c0f;
            ViewPager2 viewPager = rootView.findViewById(R.id.c0f);
            if (viewPager == null) {
                break missingId;
            }

            // The root cast is the final check: a root that is not a ConstraintLayout passes every
            // lookup and then throws ClassCastException here.
            return new ActivityVipDetailV2Binding((ConstraintLayout) rootView, topLayout, guideline,
                    backButton, firstImage, secondImage, thirdImage, fourthImage, fifthImage,
                    sixthImage, contentLayout, scrollView, placeholderLayout, recyclerView,
                    firstText, secondText, iconImage, thirdText, fourthText, fifthText, sixthText,
                    seventhText, eighthText, ninthText, firstDivider, secondDivider, badgeImage,
                    floatBallLayout, viewPager);
        }
        // getResourceName returns the package:type/entry form and throws
        // Resources.NotFoundException if id has no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // The name is appended with concat to the fixed prefix; nothing partly bound escapes to
        // the caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Typed accessor for the root; getRoot returns the same object widened to View.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Instance entry: this as target and false as the static flag; falls through to
        // getRootLayout when no patch handles it.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11273, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }
}
