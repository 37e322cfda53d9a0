/*
 * Wraps an inflated loginlib_fragment_forget_password tree, whose root is a RelativeLayout, and
 * exposes twelve required children as public final fields: a back image, a confirm button, three
 * text inputs, clear and visibility icons, a tool row, a title bar and a send-captcha text.
 * inflate builds the tree detached, attaches it if asked and passes it to bind. bind looks up each
 * child in a fixed order, then builds the binding or throws naming the first missing id. Each
 * static factory and getRoot first offer the call to PatchProxy through the shared
 * changeQuickRedirect field and return a patched result when supplied.
 */
package com.ralsavex.hunter.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;

/**
 * View binding for the loginlib_fragment_forget_password layout.
 */
public final class LoginlibFragmentForgetPasswordBinding implements ViewBinding {
    /**
     * Passed to every PatchProxy.proxy call in this class; a supported result replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Obtained by casting the view given to bind, not by an id lookup; getRootLayout and getRoot
     * both return it.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * Each child field below is non-null after construction, because the constructor is reached
     * only once every lookup in bind has found a view.
     */
    @NonNull
    public final ZZImageView backImage;
    @NonNull
    public final Button okButton;
    @NonNull
    public final ZZEditText etCaptcha;
    @NonNull
    public final ZZEditText etMobile;
    @NonNull
    public final ZZEditText etPassword;
    @NonNull
    public final ImageView clearPasswordIcon;
    @NonNull
    public final ImageView clearPhoneIcon;
    @NonNull
    public final ImageView hidePasswordIcon;
    @NonNull
    public final ImageView showPasswordIcon;
    @NonNull
    public final LinearLayout accountToolLayout;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final ZZTextView sendCaptchaText;

    private LoginlibFragmentForgetPasswordBinding(
            @NonNull RelativeLayout root, 
            @NonNull ZZImageView backImage, 
            @NonNull Button okButton, 
            @NonNull ZZEditText etCaptcha, 
            @NonNull ZZEditText etMobile, 
            @NonNull ZZEditText etPassword, 
            @NonNull ImageView clearPasswordIcon, 
            @NonNull ImageView clearPhoneIcon, 
            @NonNull ImageView hidePasswordIcon, 
            @NonNull ImageView showPasswordIcon, 
            @NonNull LinearLayout accountToolLayout, 
            @NonNull RelativeLayout titleBar, 
            @NonNull ZZTextView sendCaptchaText
    ) {
        this.root = root;
        this.backImage = backImage;
        this.okButton = okButton;
        this.etCaptcha = etCaptcha;
        this.etMobile = etMobile;
        this.etPassword = etPassword;
        this.clearPasswordIcon = clearPasswordIcon;
        this.clearPhoneIcon = clearPhoneIcon;
        this.hidePasswordIcon = hidePasswordIcon;
        this.showPasswordIcon = showPasswordIcon;
        this.accountToolLayout = accountToolLayout;
        this.titleBar = titleBar;
        this.sendCaptchaText = sendCaptchaText;
    }

    /**
     * attachToParent true requires a non-null parent; the flag is boxed as a Byte of 1 or 0 in the
     * PatchProxy argument array.
     */
    @NonNull
    public static LoginlibFragmentForgetPasswordBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 12806, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}
            , LoginlibFragmentForgetPasswordBinding.class
        );
        if (proxyResult.isSupported) {
            return (LoginlibFragmentForgetPasswordBinding) proxyResult.result;
        }

        // A non-null parent still generates layout params for the detached root, so addView below
        // attaches it with parent-appropriate params.
        View root = inflater.inflate(R.layout.loginlib_fragment_forget_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginlibFragmentForgetPasswordBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[]{rootView}, null, changeQuickRedirect, true, 12807, new Class[]{View.class}, LoginlibFragmentForgetPasswordBinding.class
        );
        if (proxyResult.isSupported) {
            return (LoginlibFragmentForgetPasswordBinding) proxyResult.result;
        }

        // Looks up each required child; on a miss, id holds the missing view's id.
        int id;
        missingId: {
            // Lookups stop at the first null, so only the earliest missing id in this order is
            // reported, even if later views are also absent.
            id = R.id.back_img;
            ZZImageView backImage = rootView.findViewById(id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            Button okButton = rootView.findViewById(id);
            if (okButton == null) {
                break missingId;
            }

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

            // Three separate ZZEditText inputs are resolved in turn; a layout that reuses one of
            // these ids elsewhere in the tree yields whichever match findViewById reaches first.
            id = R.id.et_password;
            ZZEditText etPassword = rootView.findViewById(id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.iv_clear_password;
            ImageView clearPasswordIcon = rootView.findViewById(id);
            if (clearPasswordIcon == null) {
                break missingId;
            }

            id = R.id.iv_clear_phone;
            ImageView clearPhoneIcon = rootView.findViewById(id);
            if (clearPhoneIcon == null) {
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

            // The title bar shares the root's RelativeLayout type, but it is a separate lookup by
            // id and is never the root itself.
            id = R.id.rl_title_bar;
            RelativeLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_send_captcha;
            ZZTextView sendCaptchaText = rootView.findViewById(id);
            if (sendCaptchaText == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all twelve lookups succeed, so a root
            // of another type with every child present fails here with ClassCastException.
            return new LoginlibFragmentForgetPasswordBinding((RelativeLayout) rootView, backImage,
                okButton, etCaptcha, etMobile, etPassword, clearPasswordIcon,
                clearPhoneIcon, hidePasswordIcon, showPasswordIcon, accountToolLayout, titleBar,
                sendCaptchaText);
        }
        // For example, if et_password were absent while the five views before it were found, id
        // would hold R.id.et_password and the message would end with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return root;
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect, false, 12808, new Class[0], View.class
        );
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // getRootLayout bypasses PatchProxy, so only this override can be replaced by a patch.
        return getRootLayout();
    }
}
