/*
 * Gives typed access to the thirteen views of R.layout.loginlib_fragment_login, whose root is a
 * RelativeLayout. inflate creates the tree and passes its root to bind. bind resolves each id in
 * the same order as the fields and returns an instance; it stops at the first absent id and throws
 * with that id's resource name. Each public static method and getRoot first ask PatchProxy for a
 * replacement result and return it when isSupported is true.
 */
package com.ralsavex.hunter.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralsavex.hunter.login.view.LoginMainView;
import com.ralsavex.uilib.common.ZZImageButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;

/**
 * Typed handles to the views of R.layout.loginlib_fragment_login. bind builds an instance only
 * after all thirteen ids resolve under the root, so every field is non-null.
 */
public final class LoginlibFragmentLoginBinding implements ViewBinding {
    /**
     * One static value for the whole class; every PatchProxy.proxy call here receives it, in the
     * two static factories and in getRoot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The inflated root. It stays private and is reached through getRootView, typed as
     * RelativeLayout, or through getRoot, typed as View.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ZZImageView backImg;

    @NonNull
    public final ZZImageButton ibReadTipSelect;

    @NonNull
    public final ZZImageButton ibSharingListSelect;

    @NonNull
    public final ImageView ivLoginWechat;

    @NonNull
    public final LinearLayout logoLayout;

    @NonNull
    public final LinearLayout otherLoginLayout;

    /**
     * A view class from the project's own login.view package. bind reaches it through findViewById
     * like the stock widgets, so the layout must place a LoginMainView under this id.
     */
    @NonNull
    public final LoginMainView loginMainView;

    @NonNull
    public final LinearLayout protocolLayout;

    @NonNull
    public final ZZTextView readTipText;

    @NonNull
    public final ZZTextView agreeText;

    @NonNull
    public final ZZTextView andText;

    @NonNull
    public final ZZTextView privacyPolicyText;

    @NonNull
    public final ZZTextView sharingListText;

    /**
     * Private constructor, reached only from the final line of bind once all thirteen references
     * are non-null.
     */
    private LoginlibFragmentLoginBinding(@NonNull RelativeLayout rootView,
            @NonNull ZZImageView backImg, @NonNull ZZImageButton ibReadTipSelect,
            @NonNull ZZImageButton ibSharingListSelect, @NonNull ImageView ivLoginWechat,
            @NonNull LinearLayout logoLayout, @NonNull LinearLayout otherLoginLayout,
            @NonNull LoginMainView loginMainView, @NonNull LinearLayout protocolLayout,
            @NonNull ZZTextView readTipText, @NonNull ZZTextView agreeText, @NonNull ZZTextView andText,
            @NonNull ZZTextView privacyPolicyText, @NonNull ZZTextView sharingListText) {
        this.rootView = rootView;
        this.backImg = backImg;
        this.ibReadTipSelect = ibReadTipSelect;
        this.ibSharingListSelect = ibSharingListSelect;
        this.ivLoginWechat = ivLoginWechat;
        this.logoLayout = logoLayout;
        this.otherLoginLayout = otherLoginLayout;
        this.loginMainView = loginMainView;
        this.protocolLayout = protocolLayout;
        this.readTipText = readTipText;
        this.agreeText = agreeText;
        this.andText = andText;
        this.privacyPolicyText = privacyPolicyText;
        this.sharingListText = sharingListText;
    }

    /**
     * Exact-typed root accessor, with no PatchProxy check, unlike getRoot.
     */
    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static LoginlibFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is sent to PatchProxy as a Byte holding 1 or 0 next to a Boolean.TYPE
        // signature entry; a supported result is returned without inflating anything.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12814, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, LoginlibFragmentLoginBinding.class);
        if (proxyResult.isSupported) {
            return (LoginlibFragmentLoginBinding) proxyResult.result;
        }
        // Inflating with attachToParent false keeps the return value on the layout's own root,
        // which bind needs, and lets a non-null parent supply layout parameters. Attaching then
        // happens through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.loginlib_fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginlibFragmentLoginBinding bind(@NonNull View rootView) {
        // Static proxy call, so there is no target object.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 12815, new Class[]{View.class}, LoginlibFragmentLoginBinding.class);
        if (proxyResult.isSupported) {
            return (LoginlibFragmentLoginBinding) proxyResult.result;
        }

        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.back_img;

            // The generic findViewById result is cast here, so the layout must hold a ZZImageView
            // under back_img; a different view class throws ClassCastException, and only a missing
            // id falls through to the null check.
            ZZImageView backImg = rootView.findViewById(id);
            if (backImg == null) {
                break missingId;
            }

            id = R.id.ib_read_tip_select;

            ZZImageButton ibReadTipSelect = rootView.findViewById(id);
            if (ibReadTipSelect == null) {
                break missingId;
            }

            id = R.id.ib_sharing_list_select;

            ZZImageButton ibSharingListSelect = rootView.findViewById(id);
            if (ibSharingListSelect == null) {
                break missingId;
            }

            id = R.id.iv_login_wechat;

            ImageView ivLoginWechat = rootView.findViewById(id);
            if (ivLoginWechat == null) {
                break missingId;
            }

            id = R.id.ll_logo;

            LinearLayout logoLayout = rootView.findViewById(id);
            if (logoLayout == null) {
                break missingId;
            }

            id = R.id.ll_other_login_layout;

            LinearLayout otherLoginLayout = rootView.findViewById(id);
            if (otherLoginLayout == null) {
                break missingId;
            }

            id = R.id.loginMainView;

            // Lookups stop at the first miss, so later views, such as the four text views below,
            // are never searched when an earlier one is absent.
            LoginMainView loginMainView = rootView.findViewById(id);
            if (loginMainView == null) {
                break missingId;
            }

            id = R.id.protocol_layout;

            LinearLayout protocolLayout = rootView.findViewById(id);
            if (protocolLayout == null) {
                break missingId;
            }

            id = R.id.read_tip;

            ZZTextView readTipText = rootView.findViewById(id);
            if (readTipText == null) {
                break missingId;
            }

            id = R.id.tv_agree;

            ZZTextView agreeText = rootView.findViewById(id);
            if (agreeText == null) {
                break missingId;
            }

            id = R.id.tv_and;

            ZZTextView andText = rootView.findViewById(id);
            if (andText == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy;

            ZZTextView privacyPolicyText = rootView.findViewById(id);
            if (privacyPolicyText == null) {
                break missingId;
            }

            id = R.id.tv_sharing_list;

            ZZTextView sharingListText = rootView.findViewById(id);
            if (sharingListText == null) {
                break missingId;
            }

            // The root view must itself be a RelativeLayout for this cast to succeed; the thirteen
            // locals are passed in field order.
            return new LoginlibFragmentLoginBinding((RelativeLayout) rootView, backImg,
                    ibReadTipSelect, ibSharingListSelect, ivLoginWechat, logoLayout, otherLoginLayout,
                    loginMainView, protocolLayout, readTipText, agreeText, andText, privacyPolicyText,
                    sharingListText);
        }
        // Example: with everything up to ll_logo found and ll_other_login_layout absent, id is
        // R.id.ll_other_login_layout, and the message ends with its resource name in the
        // package:id/ll_other_login_layout form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Instance proxy call with this as target. Without a supported result it returns the same
        // object as getRootView, seen as a View.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12816, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootView();
    }
}
