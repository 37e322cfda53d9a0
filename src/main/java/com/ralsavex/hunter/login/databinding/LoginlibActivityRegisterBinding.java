/*
 * Binds the loginlib_activity_register layout, whose root is a ZZLinearLayout and whose binding
 * holds no child references. inflate with an inflater alone forwards to inflateInto with a null
 * parent and no attachment. inflateInto inflates the layout detached, adds it to the parent on
 * request, and passes the root to bind, which checks it for null and casts it. Every static method
 * here and getRoot first let PatchProxy, through the shared changeQuickRedirect field, supply a
 * patched result.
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
 * View binding for the loginlib_activity_register layout.
 */
public final class LoginlibActivityRegisterBinding implements ViewBinding {
    /**
     * Consulted by each PatchProxy.proxy call in this class; the method body runs only when the
     * proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ZZLinearLayout root;

    @NonNull
    public final ZZLinearLayout rootLayout;

    /**
     * bind always supplies the same view for root and rootLayout.
     */
    private LoginlibActivityRegisterBinding(
            @NonNull ZZLinearLayout root, 
            @NonNull ZZLinearLayout rootLayout
    ) {
        this.root = root;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static LoginlibActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[]{inflater}, null, changeQuickRedirect, true, 12801, new Class[]{LayoutInflater.class}, LoginlibActivityRegisterBinding.class
        );
        if (proxyResult.isSupported) {
            return (LoginlibActivityRegisterBinding) proxyResult.result;
        }

        // A null parent means no parent-derived layout params and no attachment for the inflated
        // root.
        return LoginlibActivityRegisterBinding.inflateInto(inflater, null, false);
    }

    @NonNull
    public static LoginlibActivityRegisterBinding inflateInto(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 12802, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}
            , LoginlibActivityRegisterBinding.class
        );
        if (proxyResult.isSupported) {
            return (LoginlibActivityRegisterBinding) proxyResult.result;
        }

        // Inflation never attaches here, so the root is added to the parent at most once, by the
        // addView below.
        View rootView = inflater.inflate(R.layout.loginlib_activity_register, parent, false);

        // Requires a non-null parent when attachToParent is true; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(rootView);
        }

        return LoginlibActivityRegisterBinding.bind(rootView);
    }

    @NonNull
    public static LoginlibActivityRegisterBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[]{rootView}, null, changeQuickRedirect, true, 12803, new Class[]{View.class}, LoginlibActivityRegisterBinding.class
        );
        if (proxyResult.isSupported) {
            return (LoginlibActivityRegisterBinding) proxyResult.result;
        }

        // A null argument throws NullPointerException with the message "rootView" before the cast
        // is tried; a root of another type throws ClassCastException at the cast.
        Objects.requireNonNull(rootView, "rootView");

        ZZLinearLayout rootLayout = (ZZLinearLayout) rootView;
        return new LoginlibActivityRegisterBinding((ZZLinearLayout) rootView, rootLayout);
    }

    @NonNull
    public ZZLinearLayout getRootLayout() {
        return root;
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect, false, 12804, new Class[0], View.class
        );
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Returns the same ZZLinearLayout as getRootLayout, typed as View for the ViewBinding
        // contract.
        return getRootLayout();
    }
}
