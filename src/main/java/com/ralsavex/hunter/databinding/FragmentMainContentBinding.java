/*
 * Holds the views of one inflated layout so callers reach its content frame and float-ball frame
 * through typed fields instead of repeated lookups. A caller either calls inflate, which creates
 * the tree and passes it to bind, or calls bind on a tree it already has. bind resolves each child
 * by id and throws on the first one that is absent. Each method first offers the call to the
 * Robust PatchProxy and runs its own body only when no patch handles it.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.floatball.ui.FloatBallFrameLayout;
import com.ralsavex.uilib.common.ZZFrameLayout;

public final class FragmentMainContentBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final ZZFrameLayout rootLayout;

    @NonNull
    public final ZZFrameLayout contentLayout;

    @NonNull
    public final FloatBallFrameLayout floatBallLayout;

    private FragmentMainContentBinding(@NonNull ZZFrameLayout rootView,
                                       @NonNull ZZFrameLayout contentLayout, @NonNull FloatBallFrameLayout floatBallLayout) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.floatBallLayout = floatBallLayout;
    }

    @NonNull
    public ZZFrameLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // When changeQuickRedirect carries a patch that supports this method, isSupported is true
        // and the patched view is returned; otherwise the root layout is returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11628, new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static FragmentMainContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11626, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, FragmentMainContentBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentMainContentBinding) proxyResult.result;
        }
        // Inflating with attachToRoot false still lets a non-null parent supply layout params, and
        // the same root then reaches bind whether or not it is attached.
        View root = inflater.inflate(R.layout.jm, parent, false);
        if (attachToParent) {
            // parent is used here without a check, so attachToParent true requires a non-null
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainContentBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11627, new Class[]{View.class}, FragmentMainContentBinding.class);
        if (proxyResult.isSupported) {
            return (FragmentMainContentBinding) proxyResult.result;
        }
        // id holds the view currently looked up, so a missing one can be named in the error.
        int id;
        missingId:
        {
            id = R.id.aj5;
            ZZFrameLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.aj6;
            FloatBallFrameLayout floatBallLayout = rootView.findViewById(id);
            if (floatBallLayout == null) {
                break missingId;
            }
            // The root itself is cast to ZZFrameLayout, so a layout whose root is another type
            // throws ClassCastException here.
            return new FragmentMainContentBinding((ZZFrameLayout) rootView, contentLayout, floatBallLayout);
        }
        // Reached only through a break, with id still set to the failed lookup; for example, it
        // holds the float ball id when the content frame was found but the float ball was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
