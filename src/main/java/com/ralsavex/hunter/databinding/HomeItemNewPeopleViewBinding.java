/*
 * View binding for a layout whose root is a LinearLayout holding one ZZSimpleDraweeView. inflate
 * builds the view tree from R.layout.lj, optionally adds it to the parent, and hands the root to
 * bind. bind looks up R.id.sz and throws if it is absent. getRoot, bind and inflate each first ask
 * PatchProxy, through the static changeQuickRedirect, whether a Robust patch replaces them, and
 * run their own body only when the answer is unsupported.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;

public final class HomeItemNewPeopleViewBinding implements ViewBinding {
    /**
     * Static hook that PatchProxy consults on every proxied call; while it is null, each call is
     * reported unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ZZSimpleDraweeView pictureView;

    /**
     * Private, so instances come only from bind, after the required view has been found.
     */
    private HomeItemNewPeopleViewBinding(@NonNull LinearLayout rootLayout,
                                         @NonNull ZZSimpleDraweeView pictureView) {
        this.rootLayout = rootLayout;
        this.pictureView = pictureView;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Proxied as an instance method: no arguments, this as receiver, false for non-static,
        // View as return type. A patch's result, when supported, is returned instead of the layout
        // root.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 11804, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static HomeItemNewPeopleViewBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view},
                null, changeQuickRedirect, true, 11803, new Class[]{View.class},
                HomeItemNewPeopleViewBinding.class);
        if (proxyResult.isSupported) {
            return (HomeItemNewPeopleViewBinding) proxyResult.result;
        }
        // id is kept in a variable so the error path below can name the exact resource that was
        // not found.
        int id = R.id.sz;
        ZZSimpleDraweeView pictureView = view.findViewById(id);
        if (pictureView != null) {
            // The cast requires view to be the LinearLayout root of this layout; any other view
            // type throws ClassCastException rather than the missing-view error.
            return new HomeItemNewPeopleViewBinding((LinearLayout) view,
                    pictureView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HomeItemNewPeopleViewBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean travels inside the Object array boxed as a Byte, 1 or 0, while the Class
        // array still declares boolean.class so a patch can match the signature.
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 11802,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                HomeItemNewPeopleViewBinding.class);
        if (proxyResult.isSupported) {
            return (HomeItemNewPeopleViewBinding) proxyResult.result;
        }
        // Inflating detached and then calling addView keeps the inflated LinearLayout as the view
        // passed to bind, not the parent. With attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.lj, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
