/*
 * Binds a layout made of a content frame, a bar of five tab items, a red dot view and three
 * included cover layouts, each cover wrapped in its own binding class. inflate builds the tree
 * without attaching it, adds it to the parent if asked, and passes the root to bind. bind looks up
 * every child in a fixed order and builds the binding in one constructor call, so an instance only
 * exists once every view was found. Every public method is routed through the Robust PatchProxy
 * first and falls back to its own body when no patch claims it.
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
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.main.view.MainTabItem;
import com.ralsavex.uilib.common.ZZRedDotView;

public final class FragmentMainTabBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final LinearLayout tabBar;

    /**
     * The three cover fields hold nested bindings rather than raw views, so callers reach a
     * cover's children through that binding's own fields; each is built by the nested class's bind
     * on the included root.
     */
    @NonNull
    public final ViewBottomAuctionCoverBinding bottomAuctionCover;

    @NonNull
    public final ViewBuyerGuideCoverBinding buyerGuideCover;

    @NonNull
    public final ViewSignCoverBinding signCover;

    @NonNull
    public final MainTabItem firstTab;

    @NonNull
    public final MainTabItem secondTab;

    @NonNull
    public final MainTabItem thirdTab;

    @NonNull
    public final MainTabItem fourthTab;

    @NonNull
    public final MainTabItem fifthTab;

    @NonNull
    public final ZZRedDotView redDot;

    private FragmentMainTabBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull FrameLayout contentFrame,
                                   @NonNull LinearLayout tabBar,
                                   @NonNull ViewBottomAuctionCoverBinding bottomAuctionCover,
                                   @NonNull ViewBuyerGuideCoverBinding buyerGuideCover,
                                   @NonNull ViewSignCoverBinding signCover,
                                   @NonNull MainTabItem firstTab, @NonNull MainTabItem secondTab, @NonNull MainTabItem thirdTab, @NonNull MainTabItem fourthTab, @NonNull MainTabItem fifthTab,
                                   @NonNull ZZRedDotView redDot) {
        this.rootLayout = rootView;
        this.contentFrame = contentFrame;
        this.tabBar = tabBar;
        this.bottomAuctionCover = bottomAuctionCover;
        this.buyerGuideCover = buyerGuideCover;
        this.signCover = signCover;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.fourthTab = fourthTab;
        this.fifthTab = fifthTab;
        this.redDot = redDot;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // An installed patch that supports this method returns its own view; otherwise the
        // ConstraintLayout root is returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11632, new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean goes into the Object array boxed as a Byte, 1 for true and 0 for false,
        // while the Class array still lists boolean.class for the parameter.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11630, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, FragmentMainTabBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentMainTabBinding) proxyResult.result;
        }
        View root = inflater.inflate(R.layout.jn, parent, false);
        if (attachToParent) {
            // parent is dereferenced without a check, so attachToParent true needs a non-null
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainTabBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11631, new Class[]{View.class}, FragmentMainTabBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentMainTabBinding) proxyResult.result;
        }
        // id holds the view currently looked up, so a missing one can be named in the error.
        int id;
        // Every lookup writes id before searching, so a break always leaves id naming the view
        // that was not found, and the labelled block gives one shared error path without nested
        // ifs.
        missingId:
        {
            id = R.id.vi;
            FrameLayout contentFrame = rootView.findViewById(id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.afs;
            LinearLayout tabBar = rootView.findViewById(id);
            if (tabBar == null) {
                break missingId;
            }

            id = R.id.axr;
            View bottomAuctionCover = rootView.findViewById(id);
            if (bottomAuctionCover == null) {
                break missingId;
            }
            // The nested bind runs as soon as its root is found, so a view missing inside this
            // cover throws from that bind before the remaining ids here are checked.
            ViewBottomAuctionCoverBinding bindingBottomAuctionCover = ViewBottomAuctionCoverBinding.bind(bottomAuctionCover);
            id = R.id.axt;
            View buyerGuideCover = rootView.findViewById(id);
            if (buyerGuideCover == null) {
                break missingId;
            }
            ViewBuyerGuideCoverBinding bindingBuyerGuideCover = ViewBuyerGuideCoverBinding.bind(buyerGuideCover);

            id = R.id.azd;
            View signCover = rootView.findViewById(id);
            if (signCover == null) {
                break missingId;
            }
            ViewSignCoverBinding bindingSignCover = ViewSignCoverBinding.bind(signCover);

            id = R.id.b3j;
            MainTabItem firstTab = rootView.findViewById(id);
            if (firstTab == null) {
                break missingId;
            }

            id = R.id.bbg;
            MainTabItem secondTab = rootView.findViewById(id);
            if (secondTab == null) {
                break missingId;
            }

            id = R.id.bbi;
            MainTabItem thirdTab = rootView.findViewById(id);
            if (thirdTab == null) {
                break missingId;
            }

            id = R.id.bbk;
            MainTabItem fourthTab = rootView.findViewById(id);
            if (fourthTab == null) {
                break missingId;
            }

            id = R.id.bbo;
            MainTabItem fifthTab = rootView.findViewById(id);
            if (fifthTab == null) {
                break missingId;
            }

            id = R.id.bgh;
            ZZRedDotView redDot = rootView.findViewById(id);
            if (redDot == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded; the root is cast to
            // ConstraintLayout, so a layout with another root type throws ClassCastException here.
            return new FragmentMainTabBinding((ConstraintLayout) rootView, contentFrame, tabBar, bindingBottomAuctionCover, bindingBuyerGuideCover, bindingSignCover, firstTab, secondTab, thirdTab, fourthTab, fifthTab, redDot);
        }
        // getResourceName turns the int id into its package:type/entry name for the message; for
        // example, it names the red dot's id when only that view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
