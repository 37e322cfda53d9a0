/*
 * Wraps the layout inflated from R.layout.loginlib_fragment_login_bind, whose root is a
 * LinearLayout, in one object with a typed field for each of nine child views. inflate builds the
 * view tree and hands its root to bind. bind looks up the nine ids in a fixed order and either
 * returns a filled instance or throws, naming the first id it could not find. Each public static
 * method and getRoot first offers its arguments to PatchProxy and returns the supplied result when
 * isSupported is set, so the code after that check runs only when no replacement result applies.
 */
package com.ralsavex.hunter.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;

/**
 * Typed handles to the views of R.layout.loginlib_fragment_login_bind. An instance is only built
 * once bind has found all nine ids, so no field is ever null.
 */
public final class LoginlibFragmentLoginBindBinding implements ViewBinding {
    /**
     * Static, so one value serves every instance; it is passed to each PatchProxy.proxy call in
     * the class, both from the static inflate and bind and from the instance method getRoot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Root of the inflated tree. getRootView exposes it with its LinearLayout type, and getRoot
     * exposes it as a plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ZZImageView backImg;

    @NonNull
    public final Button bindButton;

    @NonNull
    public final ZZEditText etCaptcha;

    @NonNull
    public final ZZEditText etMobile;

    @NonNull
    public final ZZTextView greetText;

    /**
     * Typed here as ZZRelativeLayout, while the set-password binding looks up the same
     * rl_title_bar id as a plain RelativeLayout; each binding's field type has to fit the view in
     * its own layout, because bind casts on assignment.
     */
    @NonNull
    public final ZZRelativeLayout rlTitleBar;

    @NonNull
    public final ZZTextView titleText;

    @NonNull
    public final ZZTextView captureFailText;

    @NonNull
    public final ZZTextView sendCaptchaText;

    /**
     * Private, so an instance can only come from bind after every lookup has returned a non-null
     * view.
     */
    private LoginlibFragmentLoginBindBinding(@NonNull LinearLayout rootView,
            @NonNull ZZImageView backImg, @NonNull Button bindButton, @NonNull ZZEditText etCaptcha,
            @NonNull ZZEditText etMobile, @NonNull ZZTextView greetText,
            @NonNull ZZRelativeLayout rlTitleBar, @NonNull ZZTextView titleText,
            @NonNull ZZTextView captureFailText, @NonNull ZZTextView sendCaptchaText) {
        this.rootView = rootView;
        this.backImg = backImg;
        this.bindButton = bindButton;
        this.etCaptcha = etCaptcha;
        this.etMobile = etMobile;
        this.greetText = greetText;
        this.rlTitleBar = rlTitleBar;
        this.titleText = titleText;
        this.captureFailText = captureFailText;
        this.sendCaptchaText = sendCaptchaText;
    }

    /**
     * Returns the root with its exact LinearLayout type and skips the PatchProxy check that
     * getRoot makes.
     */
    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static LoginlibFragmentLoginBindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // For the proxy argument array, attachToParent is boxed as a Byte holding 1 or 0, while
        // the signature array names it Boolean.TYPE.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12810, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, LoginlibFragmentLoginBindBinding.class);
        if (proxyResult.isSupported) {
            return (LoginlibFragmentLoginBindBinding) proxyResult.result;
        }
        // Passing false makes inflate return the new root rather than the parent, while a non-null
        // parent can still supply layout parameters; the explicit addView then attaches the root.
        // With attachToParent true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.loginlib_fragment_login_bind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginlibFragmentLoginBindBinding bind(@NonNull View rootView) {
        // Static call, so null stands in the target position and true marks it static.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12811, new Class[]{View.class}, LoginlibFragmentLoginBindBinding.class);
        if (proxyResult.isSupported) {
            return (LoginlibFragmentLoginBindBinding) proxyResult.result;
        }

        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.back_img;

            // findViewById searches rootView and its descendants. Its generic result is cast at
            // this assignment, so a view of another class under back_img throws ClassCastException
            // before the null check is reached.
            ZZImageView backImg = rootView.findViewById(id);
            if (backImg == null) {
                break missingId;
            }

            id = R.id.bt_bind;

            Button bindButton = rootView.findViewById(id);
            if (bindButton == null) {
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

            id = R.id.greet_tv;

            ZZTextView greetText = rootView.findViewById(id);
            if (greetText == null) {
                break missingId;
            }

            id = R.id.rl_title_bar;

            ZZRelativeLayout rlTitleBar = rootView.findViewById(id);
            if (rlTitleBar == null) {
                break missingId;
            }

            id = R.id.title;

            ZZTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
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

            // The root itself must be a LinearLayout; any other root class fails this cast even
            // after all nine lookups pass.
            return new LoginlibFragmentLoginBindBinding((LinearLayout) rootView, backImg,
                    bindButton, etCaptcha, etMobile, greetText, rlTitleBar, titleText,
                    captureFailText, sendCaptchaText);
        }
        // Example: if back_img and bt_bind resolve but et_captcha does not, id still holds
        // R.id.et_captcha here. getResourceName then returns a name of the form
        // package:id/et_captcha, which ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12812, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootView();
    }
}
