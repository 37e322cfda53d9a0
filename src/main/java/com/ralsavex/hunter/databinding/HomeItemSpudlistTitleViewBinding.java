/*
 * View binding for a LinearLayout item that holds a TextView and an included title block. inflate
 * creates the layout from R.layout.lo, optionally attaches it, and calls bind. bind finds R.id.btu
 * and then R.id.bxo, wrapping the latter in a nested HomeModuleTitleLayoutBinding so its views are
 * reachable through titleLayout. If either lookup fails, bind throws naming the missing ID.
 * getRoot, bind and inflate each defer first to a Robust patch via PatchProxy.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class HomeItemSpudlistTitleViewBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView titleView;

    /**
     * Nested binding over the included view at R.id.bxo. Its own bind demands five child views, so
     * a mismatched include also fails while this binding is built.
     */
    @NonNull
    public final HomeModuleTitleLayoutBinding titleLayout;

    /**
     * Private; all three fields are final and set once, so the view references stay fixed for the
     * binding's life.
     */
    private HomeItemSpudlistTitleViewBinding(@NonNull LinearLayout rootLayout,
                                             @NonNull TextView titleView,
                                             @NonNull HomeModuleTitleLayoutBinding titleLayout) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 11824, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static HomeItemSpudlistTitleViewBinding bind(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view},
                null, changeQuickRedirect, true, 11823, new Class[]{View.class},
                HomeItemSpudlistTitleViewBinding.class);
        if (proxyResult.isSupported) {
            return (HomeItemSpudlistTitleViewBinding) proxyResult.result;
        }
        // id is overwritten before each lookup, so on failure the message names the view actually
        // missing: R.id.btu if the TextView is absent, R.id.bxo if the include is.
        int id = R.id.btu;
        TextView titleView = view.findViewById(id);
        if (titleView != null) {
            id = R.id.bxo;
            View titleLayout = view.findViewById(id);
            if (titleLayout != null) {
                // Binding the child cascades. HomeModuleTitleLayoutBinding.bind throws its own
                // NullPointerException if any of its five views is missing, and it casts
                // titleLayout to RelativeLayout.
                HomeModuleTitleLayoutBinding titleLayoutBinding = HomeModuleTitleLayoutBinding.bind(titleLayout);
                return new HomeItemSpudlistTitleViewBinding((LinearLayout) view,
                        titleView,
                        titleLayoutBinding);
            }
        }
        // Reached only when one of the two lookups returned null. getResourceName turns the
        // numeric id into its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HomeItemSpudlistTitleViewBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 11822,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                HomeItemSpudlistTitleViewBinding.class);
        if (proxyResult.isSupported) {
            return (HomeItemSpudlistTitleViewBinding) proxyResult.result;
        }
        // Inflated detached, then added by hand, so bind always receives the inflated LinearLayout
        // root. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.lo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
