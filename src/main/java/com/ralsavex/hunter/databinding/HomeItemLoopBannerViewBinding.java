/*
 * Binds layout R.layout.lf, a RelativeLayout root holding a Banner, a LinearLayout, an ImageView
 * and a LooperTopNewsView, into final typed fields. inflate builds the view tree and passes it to
 * bind, which looks up the four children in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. Each public method except getRootLayout asks the Robust PatchProxy
 * first and runs its own body only when the proxy reports no supported result.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.LooperTopNewsView;
import com.ralsavex.hunter.common.view.banner.Banner;

public final class HomeItemLoopBannerViewBinding implements ViewBinding {
    /**
     * Public, static and non-final, so it can be set from outside; getRoot, inflate and bind each
     * pass it to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final Banner banner;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LooperTopNewsView newsView;

    /**
     * Private, so instances exist only through bind, which supplies each argument after confirming
     * it is non-null.
     */
    private HomeItemLoopBannerViewBinding(@NonNull RelativeLayout root, @NonNull Banner banner,
        @NonNull LinearLayout layout, @NonNull ImageView image, @NonNull LooperTopNewsView newsView) {
        this.root = root;
        this.banner = banner;
        this.layout = layout;
        this.image = image;
        this.newsView = newsView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11788, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.root;
    }

    @NonNull
    public static HomeItemLoopBannerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the class array
        // lists Boolean.TYPE; null is the receiver for this static call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11786, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, HomeItemLoopBannerViewBinding.class);
        if (result.isSupported) {
            return (HomeItemLoopBannerViewBinding) result.result;
        }
        // Inflating without attaching lets parent provide layout params, and addView afterwards
        // attaches it only on request; a null parent with attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.lf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return HomeItemLoopBannerViewBinding.bind(root);
    }

    @NonNull
    public static HomeItemLoopBannerViewBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11787, new Class[]{View.class}, HomeItemLoopBannerViewBinding.class);
        if (result.isSupported) {
            return (HomeItemLoopBannerViewBinding) result.result;
        }
        // A missing view breaks out with its id for the error below.
        int id;
        // Lookups run banner, layout, image, newsView; if R.id.el and R.id.ag0 resolve but
        // R.id.bvd does not, id becomes R.id.bvd and newsView is never looked up.
        missingId: {
            Banner banner = rootView.findViewById(R.id.el);
            if (banner == null) {
                id = R.id.el;
                break missingId;
            }

            LinearLayout layout = rootView.findViewById(R.id.ag0);
            if (layout == null) {
                id = R.id.ag0;
                break missingId;
            }

            ImageView image = rootView.findViewById(R.id.bvd);
            if (image == null) {
                id = R.id.bvd;
                break missingId;
            }

            // The generic findViewById result is cast to LooperTopNewsView on assignment, so
            // another view type under R.id.bxn throws ClassCastException instead of reaching the
            // missing-view error.
            LooperTopNewsView newsView = rootView.findViewById(R.id.bxn);
            if (newsView == null) {
                id = R.id.bxn;
                break missingId;
            }

            // Reached only when all four lookups succeeded; rootView must also be a RelativeLayout
            // or the cast throws.
            return new HomeItemLoopBannerViewBinding((RelativeLayout) rootView, banner, layout, image, newsView);
        }
        // getResourceName turns the saved int id into its full package:type/entry name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
