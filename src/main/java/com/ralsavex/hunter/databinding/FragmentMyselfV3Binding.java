/*
 * Binds a layout whose root is a PtrFrameLayout and whose children include two ImageViews, a
 * ZZSimpleDraweeView, a RelativeLayout and a ZZRecyclerView. inflate creates the tree and passes
 * it to bind. bind looks each child up by id in a fixed order, throws on the first one missing,
 * and stores them all in final fields. Each method hands the call to the Robust PatchProxy first
 * and runs its own body only when no patch supports it.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.mine.view.PtrFrameLayout;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

public final class FragmentMyselfV3Binding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final PtrFrameLayout rootLayout;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final ImageView shareImage;

    @NonNull
    public final ZZSimpleDraweeView avatar;

    @NonNull
    public final PtrFrameLayout refreshLayout;

    @NonNull
    public final RelativeLayout infoLayout;

    @NonNull
    public final ZZRecyclerView recyclerView;

    private FragmentMyselfV3Binding(@NonNull PtrFrameLayout rootView,
                                    @NonNull ImageView headerImage, @NonNull ImageView shareImage, @NonNull ZZSimpleDraweeView avatar,
                                    @NonNull PtrFrameLayout refreshLayout, @NonNull RelativeLayout infoLayout, @NonNull ZZRecyclerView recyclerView) {
        this.rootLayout = rootView;
        this.headerImage = headerImage;
        this.shareImage = shareImage;
        this.avatar = avatar;
        this.refreshLayout = refreshLayout;
        this.infoLayout = infoLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public PtrFrameLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // With no supporting patch this returns rootLayout, which is the same PtrFrameLayout
        // object as refreshLayout.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11644, new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static FragmentMyselfV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11642, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, FragmentMyselfV3Binding.class);
        if (proxyResult.isSupported) {
            return (FragmentMyselfV3Binding) proxyResult.result;
        }
        // Nothing is attached during inflation; the root joins the parent only through addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ju, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyselfV3Binding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11643, new Class[]{View.class}, FragmentMyselfV3Binding.class);
        if (proxyResult.isSupported) {
            return (FragmentMyselfV3Binding) proxyResult.result;
        }
        // id holds the view currently looked up, so a missing one can be named in the error.
        int id;
        // A null result at any step breaks out of this block with id still set to that view's id,
        // so construction is skipped and the error path runs.
        missingId:
        {
            id = R.id.a6y;
            ImageView headerImage = rootView.findViewById(id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.a79;
            ImageView shareImage = rootView.findViewById(id);
            if (shareImage == null) {
                break missingId;
            }

            id = R.id.a_7;
            ZZSimpleDraweeView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            // refreshLayout is the root view itself rather than a looked-up child, so it needs no
            // id or null check, and the cast throws ClassCastException before the last two lookups
            // if the root is not a PtrFrameLayout.
            PtrFrameLayout refreshLayout = (PtrFrameLayout) rootView;

            id = R.id.ay3;
            RelativeLayout infoLayout = rootView.findViewById(id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.b01;
            ZZRecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The same root object is passed twice, once as the root and once as refreshLayout.
            return new FragmentMyselfV3Binding((PtrFrameLayout) rootView, headerImage, shareImage, avatar, refreshLayout, infoLayout, recyclerView);
        }
        // The message ends with the id's full resource name; for example, it names the avatar's id
        // when only the avatar lookup came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
