/*
 * Binds the layout R.layout.la, a FrameLayout root with one ZZAutoScrollContainer child, into
 * typed fields. inflate builds the view tree and hands it to bind, which looks the container up by
 * R.id.ahr and throws a NullPointerException naming the id if it is absent. Each public method
 * except getRootLayout first offers its call to the Robust PatchProxy, returning the proxied
 * result when isSupported is set and running its own body only otherwise.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.ui.autoscroll.ZZAutoScrollContainer;

/**
 * 首页轮播banner栏
 *
 */
public final class HomeItemCenterLoopBannerViewBinding implements ViewBinding {
    /**
     * Public, static and non-final, so it can be assigned from outside the class; every
     * PatchProxy.proxy call here reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ZZAutoScrollContainer autoScrollContainer;

    private HomeItemCenterLoopBannerViewBinding(@NonNull FrameLayout root,
        @NonNull ZZAutoScrollContainer autoScrollContainer) {
        this.root = root;
        this.autoScrollContainer = autoScrollContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        // An empty argument array and this as receiver describe the instance call; only an
        // unsupported result lets the local root be returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11768, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return this.root;
    }

    @NonNull
    public static HomeItemCenterLoopBannerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11766, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, HomeItemCenterLoopBannerViewBinding.class);
        if (result.isSupported) {
            return (HomeItemCenterLoopBannerViewBinding) result.result;
        }
        // Passing parent with attach set to false still lets the inflater build layout params from
        // parent, while the root stays the returned view; when attachToParent is true, parent must
        // be non-null or addView throws.
        View root = inflater.inflate(R.layout.la, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return HomeItemCenterLoopBannerViewBinding.bind(root);
    }

    @NonNull
    public static HomeItemCenterLoopBannerViewBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11767, new Class[]{View.class}, HomeItemCenterLoopBannerViewBinding.class);
        if (result.isSupported) {
            return (HomeItemCenterLoopBannerViewBinding) result.result;
        }
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            ZZAutoScrollContainer autoScrollContainer = rootView.findViewById(R.id.ahr);
            if (autoScrollContainer == null) {
                id = R.id.ahr;
                break missingId;
            }

            // The cast requires the bound view itself to be a FrameLayout, otherwise a
            // ClassCastException is thrown instead of the missing-view error.
            return new HomeItemCenterLoopBannerViewBinding((FrameLayout) rootView, autoScrollContainer
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
