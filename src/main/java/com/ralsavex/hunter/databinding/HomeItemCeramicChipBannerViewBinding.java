/*
 * Binds the twenty-two child views of layout R.layout.lb, whose root is a ConstraintLayout, into
 * final typed fields: frames, a guideline, linear layouts, countdown views, images, drawee photos,
 * texts and a spacer. inflate creates the view tree and delegates to bind, which resolves every
 * child in a fixed order and either builds the binding or throws for the first id it cannot find.
 * Each public method except getRootLayout routes through the Robust PatchProxy first and runs its
 * own body only when the proxy reports no supported result.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeAnpaiCountDownTimeView;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;

/**
 * All view references are captured once at bind time, so a child removed or replaced in the tree
 * later is not reflected in these fields.
 */
public final class HomeItemCeramicChipBannerViewBinding implements ViewBinding {
    /**
     * Public, static and non-final, so it can be assigned from outside; all three proxied methods
     * below pass it to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept private; callers reach it through getRoot as a plain View or through getRootLayout with
     * its concrete ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout frameLeft;

    @NonNull
    public final FrameLayout frameRight;

    /**
     * A Guideline is itself a View, so bind looks it up like any other child and fails the same
     * way if R.id.z5 is absent.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final LinearLayout layoutOne;

    @NonNull
    public final LinearLayout layoutTwo;

    @NonNull
    public final HomeAnpaiCountDownTimeView countDownOne;

    @NonNull
    public final LinearLayout layoutThree;

    @NonNull
    public final HomeAnpaiCountDownTimeView countDownTwo;

    @NonNull
    public final LinearLayout layoutFour;

    @NonNull
    public final ImageView imageOne;

    /**
     * photoOne to photoSix come from R.id.b25, b26, b27, b28, b29 and b2_ respectively, in that
     * lookup order.
     */
    @NonNull
    public final ZZSimpleDraweeView photoOne;

    @NonNull
    public final ZZSimpleDraweeView photoTwo;

    @NonNull
    public final ZZSimpleDraweeView photoThree;

    @NonNull
    public final ZZSimpleDraweeView photoFour;

    @NonNull
    public final ZZSimpleDraweeView photoFive;

    @NonNull
    public final ZZSimpleDraweeView photoSix;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final Space spacer;

    /**
     * Private, so instances come only from bind, directly or through inflate, which passes an
     * argument only after its lookup returned non-null.
     */
    private HomeItemCeramicChipBannerViewBinding(@NonNull ConstraintLayout root,
        @NonNull FrameLayout frameLeft, @NonNull FrameLayout frameRight, @NonNull Guideline guideline,
        @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo,
        @NonNull HomeAnpaiCountDownTimeView countDownOne, @NonNull LinearLayout layoutThree,
        @NonNull HomeAnpaiCountDownTimeView countDownTwo, @NonNull LinearLayout layoutFour,
        @NonNull ImageView imageOne, @NonNull ZZSimpleDraweeView photoOne,
        @NonNull ZZSimpleDraweeView photoTwo, @NonNull ZZSimpleDraweeView photoThree,
        @NonNull ZZSimpleDraweeView photoFour, @NonNull ZZSimpleDraweeView photoFive,
        @NonNull ZZSimpleDraweeView photoSix, @NonNull ImageView imageTwo, @NonNull TextView textOne,
        @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
        @NonNull Space spacer) {
        this.root = root;
        this.frameLeft = frameLeft;
        this.frameRight = frameRight;
        this.guideline = guideline;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.countDownOne = countDownOne;
        this.layoutThree = layoutThree;
        this.countDownTwo = countDownTwo;
        this.layoutFour = layoutFour;
        this.imageOne = imageOne;
        this.photoOne = photoOne;
        this.photoTwo = photoTwo;
        this.photoThree = photoThree;
        this.photoFour = photoFour;
        this.photoFive = photoFive;
        this.photoSix = photoSix;
        this.imageTwo = imageTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.spacer = spacer;
    }

    @Override
    @NonNull
    public View getRoot() {
        // this is the receiver and there are no arguments; if the proxy does not support the call,
        // the local ConstraintLayout is returned as a View.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11772, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.root;
    }

    @NonNull
    public static HomeItemCeramicChipBannerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean travels in the argument array boxed as a Byte of 1 or 0 while the class
        // array declares Boolean.TYPE; the receiver is null because the method is static.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11770, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, HomeItemCeramicChipBannerViewBinding.class);
        if (result.isSupported) {
            return (HomeItemCeramicChipBannerViewBinding) result.result;
        }
        // Inflating without attaching and then calling addView keeps root as the returned view,
        // and parent still supplies layout params; with attachToParent true, a null parent makes
        // addView throw.
        View root = inflater.inflate(R.layout.lb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the fresh view runs the same lookups as binding an existing tree, so a layout
        // missing any required id fails here too.
        return HomeItemCeramicChipBannerViewBinding.bind(root);
    }

    @NonNull
    public static HomeItemCeramicChipBannerViewBinding bind(@NonNull View rootView) {
        // The proxy sees the single View argument; a supported result bypasses every lookup below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11771, new Class[]{View.class}, HomeItemCeramicChipBannerViewBinding.class);
        if (result.isSupported) {
            return (HomeItemCeramicChipBannerViewBinding) result.result;
        }
        // A missing view breaks out with its id for the error below.
        int id;
        // The first null stops the chain: if vv and vw are found but z5 is not, id becomes
        // R.id.z5, the nineteen lookups after it are skipped and the error names z5 alone.
        missingId: {
            // findViewById matches rootView itself before searching all its descendants, so
            // children nested inside other containers are still found.
            FrameLayout frameLeft = rootView.findViewById(R.id.vv);
            if (frameLeft == null) {
                id = R.id.vv;
                break missingId;
            }

            FrameLayout frameRight = rootView.findViewById(R.id.vw);
            if (frameRight == null) {
                id = R.id.vw;
                break missingId;
            }

            Guideline guideline = rootView.findViewById(R.id.z5);
            if (guideline == null) {
                id = R.id.z5;
                break missingId;
            }

            LinearLayout layoutOne = rootView.findViewById(R.id.adc);
            if (layoutOne == null) {
                id = R.id.adc;
                break missingId;
            }

            LinearLayout layoutTwo = rootView.findViewById(R.id.aff);
            if (layoutTwo == null) {
                id = R.id.aff;
                break missingId;
            }

            // The generic findViewById result is cast on assignment, so a different view type
            // under R.id.afg throws ClassCastException here rather than yielding null.
            HomeAnpaiCountDownTimeView countDownOne = rootView.findViewById(R.id.afg);
            if (countDownOne == null) {
                id = R.id.afg;
                break missingId;
            }

            LinearLayout layoutThree = rootView.findViewById(R.id.afh);
            if (layoutThree == null) {
                id = R.id.afh;
                break missingId;
            }

            HomeAnpaiCountDownTimeView countDownTwo = rootView.findViewById(R.id.afi);
            if (countDownTwo == null) {
                id = R.id.afi;
                break missingId;
            }

            LinearLayout layoutFour = rootView.findViewById(R.id.afm);
            if (layoutFour == null) {
                id = R.id.afm;
                break missingId;
            }

            ImageView imageOne = rootView.findViewById(R.id.b23);
            if (imageOne == null) {
                id = R.id.b23;
                break missingId;
            }

            ZZSimpleDraweeView photoOne = rootView.findViewById(R.id.b25);
            if (photoOne == null) {
                id = R.id.b25;
                break missingId;
            }

            ZZSimpleDraweeView photoTwo = rootView.findViewById(R.id.b26);
            if (photoTwo == null) {
                id = R.id.b26;
                break missingId;
            }

            ZZSimpleDraweeView photoThree = rootView.findViewById(R.id.b27);
            if (photoThree == null) {
                id = R.id.b27;
                break missingId;
            }

            ZZSimpleDraweeView photoFour = rootView.findViewById(R.id.b28);
            if (photoFour == null) {
                id = R.id.b28;
                break missingId;
            }

            ZZSimpleDraweeView photoFive = rootView.findViewById(R.id.b29);
            if (photoFive == null) {
                id = R.id.b29;
                break missingId;
            }

            ZZSimpleDraweeView photoSix = rootView.findViewById(R.id.b2_);
            if (photoSix == null) {
                id = R.id.b2_;
                break missingId;
            }

            ImageView imageTwo = rootView.findViewById(R.id.b2a);
            if (imageTwo == null) {
                id = R.id.b2a;
                break missingId;
            }

            TextView textOne = rootView.findViewById(R.id.bsu);
            if (textOne == null) {
                id = R.id.bsu;
                break missingId;
            }

            TextView textTwo = rootView.findViewById(R.id.bsv);
            if (textTwo == null) {
                id = R.id.bsv;
                break missingId;
            }

            TextView textThree = rootView.findViewById(R.id.bsw);
            if (textThree == null) {
                id = R.id.bsw;
                break missingId;
            }

            TextView textFour = rootView.findViewById(R.id.bsx);
            if (textFour == null) {
                id = R.id.bsx;
                break missingId;
            }

            Space spacer = rootView.findViewById(R.id.bxi);
            if (spacer == null) {
                id = R.id.bxi;
                break missingId;
            }

            // Reached only when all twenty-two lookups returned non-null; the root cast further
            // requires rootView to be a ConstraintLayout.
            return new HomeItemCeramicChipBannerViewBinding((ConstraintLayout) rootView,
                    frameLeft, frameRight, guideline, layoutOne, layoutTwo, countDownOne,
                    layoutThree, countDownTwo, layoutFour, imageOne, photoOne, photoTwo,
                    photoThree, photoFour, photoFive, photoSix, imageTwo, textOne,
                    textTwo, textThree, textFour, spacer);
        }
        // getResourceName gives the full package:type/entry form, so the message identifies
        // exactly which view id was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
