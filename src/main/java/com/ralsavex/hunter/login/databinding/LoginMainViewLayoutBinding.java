/*
 * Wraps an inflated login_main_view_layout tree, whose root is a ConstraintLayout, and exposes
 * fourteen required children as public final fields: inputs, a button, icons, a tool row, text
 * views and two divider views. inflate builds the tree detached, attaches it on request and hands
 * it to bind. bind resolves every child in a fixed order, then either constructs the binding or
 * throws naming the first missing id. Each static factory and getRoot first consults PatchProxy
 * with the shared changeQuickRedirect field and returns a patched result when one is supplied.
 */
package com.ralsavex.hunter.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZTextView;

/**
 * View binding for the login_main_view_layout layout.
 */
public final class LoginMainViewLayoutBinding implements ViewBinding {
    /**
     * Read by every PatchProxy.proxy call below; each method body runs only when that call reports
     * its result as unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Exposed through getRootLayout and getRoot; unlike the children, it comes from casting the
     * view given to bind rather than from an id lookup.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Each child field below is non-null once constructed, because bind creates a binding only
     * after every lookup has succeeded.
     */
    @NonNull
    public final Button loginButton;
    @NonNull
    public final ZZEditText etCaptcha;
    @NonNull
    public final ZZEditText etMobile;
    @NonNull
    public final ImageView clearAccountIcon;
    @NonNull
    public final ImageView clearPasswordIcon;
    @NonNull
    public final ImageView hidePasswordIcon;
    @NonNull
    public final ImageView showPasswordIcon;
    @NonNull
    public final LinearLayout accountToolLayout;
    @NonNull
    public final TextView forgetPasswordText;
    @NonNull
    public final ZZTextView captureFailText;
    @NonNull
    public final ZZTextView sendCaptchaText;
    @NonNull
    public final TextView switchLoginTypeText;
    @NonNull
    public final View line1;
    @NonNull
    public final View line2;

    private LoginMainViewLayoutBinding(
            @NonNull ConstraintLayout root, 
            @NonNull Button loginButton, 
            @NonNull ZZEditText etCaptcha, 
            @NonNull ZZEditText etMobile, 
            @NonNull ImageView clearAccountIcon, 
            @NonNull ImageView clearPasswordIcon, 
            @NonNull ImageView hidePasswordIcon, 
            @NonNull ImageView showPasswordIcon, 
            @NonNull LinearLayout accountToolLayout, 
            @NonNull TextView forgetPasswordText, 
            @NonNull ZZTextView captureFailText, 
            @NonNull ZZTextView sendCaptchaText, 
            @NonNull TextView switchLoginTypeText, 
            @NonNull View line1, 
            @NonNull View line2
    ) {
        this.root = root;
        this.loginButton = loginButton;
        this.etCaptcha = etCaptcha;
        this.etMobile = etMobile;
        this.clearAccountIcon = clearAccountIcon;
        this.clearPasswordIcon = clearPasswordIcon;
        this.hidePasswordIcon = hidePasswordIcon;
        this.showPasswordIcon = showPasswordIcon;
        this.accountToolLayout = accountToolLayout;
        this.forgetPasswordText = forgetPasswordText;
        this.captureFailText = captureFailText;
        this.sendCaptchaText = sendCaptchaText;
        this.switchLoginTypeText = switchLoginTypeText;
        this.line1 = line1;
        this.line2 = line2;
    }

    /**
     * attachToParent true needs a non-null parent; the flag is boxed as a Byte of 1 or 0 for the
     * PatchProxy argument array.
     */
    @NonNull
    public static LoginMainViewLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 12794, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}
            , LoginMainViewLayoutBinding.class
        );
        if (proxyResult.isSupported) {
            return (LoginMainViewLayoutBinding) proxyResult.result;
        }

        // With a non-null parent and attachToRoot false, the parent still generates layout params
        // for the root, so the root is sized correctly whether or not addView runs.
        View root = inflater.inflate(R.layout.login_main_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginMainViewLayoutBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[]{rootView}, null, changeQuickRedirect, true, 12795, new Class[]{View.class}, LoginMainViewLayoutBinding.class
        );
        if (proxyResult.isSupported) {
            return (LoginMainViewLayoutBinding) proxyResult.result;
        }

        // Looks up each required child; on a miss, id holds the missing view's id.
        int id;
        missingId: {
            // Lookups run in the order below and stop at the first miss, so at most one missing id
            // is reported even when several views are absent.
            id = R.id.bt_login;
            Button loginButton = rootView.findViewById(id);
            if (loginButton == null) {
                break missingId;
            }

            // findViewById searches the root and all its descendants, so a child may sit at any
            // depth; if an id is repeated, the first match found is taken.
            id = R.id.et_captcha;
            ZZEditText etCaptcha = rootView.findViewById(id);
            if (etCaptcha == null) {
                break missingId;
            }

            id = R.id.et_mobile;
            ZZEditText etMobile = rootView.findViewById(id);
            if (etMobile == null) {
                break missingId;
            }

            id = R.id.iv_clear_account;
            ImageView clearAccountIcon = rootView.findViewById(id);
            if (clearAccountIcon == null) {
                break missingId;
            }

            id = R.id.iv_clear_password;
            ImageView clearPasswordIcon = rootView.findViewById(id);
            if (clearPasswordIcon == null) {
                break missingId;
            }

            id = R.id.iv_hide_password;
            ImageView hidePasswordIcon = rootView.findViewById(id);
            if (hidePasswordIcon == null) {
                break missingId;
            }

            id = R.id.iv_show_password;
            ImageView showPasswordIcon = rootView.findViewById(id);
            if (showPasswordIcon == null) {
                break missingId;
            }

            id = R.id.ll_account_login_tool;
            LinearLayout accountToolLayout = rootView.findViewById(id);
            if (accountToolLayout == null) {
                break missingId;
            }

            id = R.id.tv_forget_password;
            TextView forgetPasswordText = rootView.findViewById(id);
            if (forgetPasswordText == null) {
                break missingId;
            }

            id = R.id.tv_get_capture_fail;
            ZZTextView captureFailText = rootView.findViewById(id);
            if (captureFailText == null) {
                break missingId;
            }

            id = R.id.tv_send_captcha;
            ZZTextView sendCaptchaText = rootView.findViewById(id);
            if (sendCaptchaText == null) {
                break missingId;
            }

            id = R.id.tv_switch_login_type;
            TextView switchLoginTypeText = rootView.findViewById(id);
            if (switchLoginTypeText == null) {
                break missingId;
            }

            id = R.id.v_line_1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.v_line_2;
            View line2 = rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all fourteen lookups succeed, so a
            // root of another type fails here with ClassCastException instead of reaching the
            // throw below.
            return new LoginMainViewLayoutBinding((ConstraintLayout) rootView, loginButton,
                etCaptcha, etMobile, clearAccountIcon, clearPasswordIcon, hidePasswordIcon,
                showPasswordIcon, accountToolLayout, forgetPasswordText, captureFailText,
                sendCaptchaText, switchLoginTypeText, line1, line2);
        }
        // For example, if et_mobile were absent while bt_login and et_captcha were present, id
        // would still hold R.id.et_mobile and the NullPointerException message would end with that
        // id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect, false, 12796, new Class[0], View.class
        );
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Returns the same ConstraintLayout as getRootLayout, typed as View to meet the
        // ViewBinding contract; only this path passes through PatchProxy.
        return getRootLayout();
    }
}
