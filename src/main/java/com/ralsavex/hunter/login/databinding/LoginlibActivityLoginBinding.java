/*
 * Binds the loginlib_activity_login layout, whose root is a ZZLinearLayout and whose binding holds
 * no child references. inflate with an inflater alone delegates to inflateInto with no parent and
 * no attachment. inflateInto inflates the tree, attaches it when asked, and passes it to bind,
 * which wraps the root after a null check and a cast. Each of these and getRoot first asks
 * PatchProxy, through the shared changeQuickRedirect field, whether a patch supplies the result.
 */
package com.ralsavex.hunter.login.databinding;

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
import com.ralsavex.uilib.common.ZZLinearLayout;

import java.util.Objects;

/**
 * View binding for the loginlib_activity_login layout.
 */
public final class LoginlibActivityLoginBinding implements ViewBinding {
    /**
     * Shared by every PatchProxy.proxy call in this class; a result marked supported
     * short-circuits the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ZZLinearLayout root;

    @NonNull
    public final ZZLinearLayout rootLayout;

    /**
     * bind always passes the same view for both arguments, so root and rootLayout are one object.
     */
    private LoginlibActivityLoginBinding(
            @NonNull ZZLinearLayout root, 
            @NonNull ZZLinearLayout rootLayout
    ) {
        this.root = root;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static LoginlibActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[]{inflater}, null, changeQuickRedirect, true, 12797, new Class[]{LayoutInflater.class}, LoginlibActivityLoginBinding.class
        );
        if (proxyResult.isSupported) {
            return (LoginlibActivityLoginBinding) proxyResult.result;
        }

        // With a null parent, the inflater generates no layout params for the root and nothing is
        // attached.
        return LoginlibActivityLoginBinding.inflateInto(inflater, null, false);
    }

    @NonNull
    public static LoginlibActivityLoginBinding inflateInto(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 12798, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}
            , LoginlibActivityLoginBinding.class
        );
        if (proxyResult.isSupported) {
            return (LoginlibActivityLoginBinding) proxyResult.result;
        }

        // The tree is always inflated detached; the attachToParent flag is honored only by the
        // explicit addView below.
        View rootView = inflater.inflate(R.layout.loginlib_activity_login, parent, false);

        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(rootView);
        }

        return LoginlibActivityLoginBinding.bind(rootView);
    }

    @NonNull
    public static LoginlibActivityLoginBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[]{rootView}, null, changeQuickRedirect, true, 12799, new Class[]{View.class}, LoginlibActivityLoginBinding.class
        );
        if (proxyResult.isSupported) {
            return (LoginlibActivityLoginBinding) proxyResult.result;
        }

        // A null view fails here with a NullPointerException whose message is "rootView"; a
        // non-null view that is not a ZZLinearLayout fails at the cast below with
        // ClassCastException.
        Objects.requireNonNull(rootView, "rootView");

        ZZLinearLayout rootLayout = (ZZLinearLayout) rootView;
        return new LoginlibActivityLoginBinding((ZZLinearLayout) rootView, rootLayout);
    }

    @NonNull
    public ZZLinearLayout getRootLayout() {
        return root;
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect, false, 12800, new Class[0], View.class
        );
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // getRootLayout is not routed through PatchProxy, so only this override can be redirected
        // by a patch.
        return getRootLayout();
    }
}
