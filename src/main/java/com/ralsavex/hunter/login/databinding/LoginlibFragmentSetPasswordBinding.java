/*
 * Binds the eleven views of R.layout.loginlib_fragment_set_password, under a RelativeLayout root,
 * to typed fields. inflate produces the tree and forwards its root to bind. bind checks each id in
 * a fixed order and either constructs the binding or throws for the first id it cannot find.
 * Before doing any work, each public static method and getRoot let PatchProxy supply a result and
 * return that result when isSupported is set.
 */
package com.ralsavex.hunter.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * Typed handles to the views of R.layout.loginlib_fragment_set_password. An instance exists only
 * after all eleven ids are found under the root, so no field is null.
 */
public final class LoginlibFragmentSetPasswordBinding implements ViewBinding {
    /**
     * Static and shared by every instance; it is handed to each PatchProxy.proxy call in this
     * class, for both the static factories and getRoot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Root of the inflated set-password tree, returned typed by getRootView and as a View by
     * getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ZZImageView backImg;

    @NonNull
    public final Button okButton;

    @NonNull
    public final ZZEditText etCaptcha;

    @NonNull
    public final ZZEditText etPassword;

    /**
     * Three ImageView fields follow for three separate ids; bind must find each of them, so the
     * layout has to contain all three views.
     */
    @NonNull
    public final ImageView clearPasswordIcon;

    @NonNull
    public final ImageView hidePasswordIcon;

    @NonNull
    public final ImageView showPasswordIcon;

    @NonNull
    public final LinearLayout accountLoginTool;

    /**
     * The same rl_title_bar id is a ZZRelativeLayout in the login-bind binding. Here it only has
     * to be a RelativeLayout or a subclass for the cast in bind to succeed.
     */
    @NonNull
    public final RelativeLayout titleBar;

    /**
     * A plain TextView, unlike the ZZTextView used for tv_send_captcha; each lookup is cast to its
     * own declared type.
     */
    @NonNull
    public final TextView currentMobileText;

    @NonNull
    public final ZZTextView sendCaptchaText;

    /**
     * Private; bind calls it only after all eleven lookups return non-null views.
     */
    private LoginlibFragmentSetPasswordBinding(@NonNull RelativeLayout rootView,
            @NonNull ZZImageView backImg, @NonNull Button okButton, @NonNull ZZEditText etCaptcha,
            @NonNull ZZEditText etPassword, @NonNull ImageView clearPasswordIcon,
            @NonNull ImageView hidePasswordIcon, @NonNull ImageView showPasswordIcon,
            @NonNull LinearLayout accountLoginTool, @NonNull RelativeLayout titleBar,
            @NonNull TextView currentMobileText, @NonNull ZZTextView sendCaptchaText) {
        this.rootView = rootView;
        this.backImg = backImg;
        this.okButton = okButton;
        this.etCaptcha = etCaptcha;
        this.etPassword = etPassword;
        this.clearPasswordIcon = clearPasswordIcon;
        this.hidePasswordIcon = hidePasswordIcon;
        this.showPasswordIcon = showPasswordIcon;
        this.accountLoginTool = accountLoginTool;
        this.titleBar = titleBar;
        this.currentMobileText = currentMobileText;
        this.sendCaptchaText = sendCaptchaText;
    }

    /**
     * Returns the root as a RelativeLayout and, unlike getRoot, does not consult PatchProxy.
     */
    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static LoginlibFragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent travels to PatchProxy as a Byte holding 1 or 0, paired with Boolean.TYPE
        // in the signature array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12818, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, LoginlibFragmentSetPasswordBinding.class);
        if (proxyResult.isSupported) {
            return (LoginlibFragmentSetPasswordBinding) proxyResult.result;
        }
        // With false here, inflate hands back the new root rather than the parent, so bind gets
        // the layout's top view; addView below does the attaching and fails on a null parent.
        View root = inflater.inflate(R.layout.loginlib_fragment_set_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginlibFragmentSetPasswordBinding bind(@NonNull View rootView) {
        // Static proxy call, so there is no instance target.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12819, new Class[]{View.class}, LoginlibFragmentSetPasswordBinding.class);
        if (proxyResult.isSupported) {
            return (LoginlibFragmentSetPasswordBinding) proxyResult.result;
        }

        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.back_img;

            ZZImageView backImg = rootView.findViewById(id);
            if (backImg == null) {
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

            id = R.id.et_password;

            // Each assignment casts the generic findViewById result, so a view of the wrong class
            // under et_password throws ClassCastException, not the missing-view exception.
            ZZEditText etPassword = rootView.findViewById(id);
            if (etPassword == null) {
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

            LinearLayout accountLoginTool = rootView.findViewById(id);
            if (accountLoginTool == null) {
                break missingId;
            }

            id = R.id.rl_title_bar;

            RelativeLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_current_mobile;

            TextView currentMobileText = rootView.findViewById(id);
            if (currentMobileText == null) {
                break missingId;
            }

            id = R.id.tv_send_captcha;

            ZZTextView sendCaptchaText = rootView.findViewById(id);
            if (sendCaptchaText == null) {
                break missingId;
            }

            // This cast requires the root to be a RelativeLayout; a different root class fails
            // here even after all eleven lookups pass.
            return new LoginlibFragmentSetPasswordBinding((RelativeLayout) rootView, backImg,
                    okButton, etCaptcha, etPassword, clearPasswordIcon, hidePasswordIcon,
                    showPasswordIcon, accountLoginTool, titleBar, currentMobileText, sendCaptchaText);
        }
        // Example: with back_img, btn_ok and et_captcha found but et_password absent, id is
        // R.id.et_password. The message then ends in a name of the form package:id/et_password.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Instance proxy call with this as target; otherwise it returns the same root as
        // getRootView.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12820, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootView();
    }
}
