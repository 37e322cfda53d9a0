/*
 * Holds typed references to fifteen views of the fragment_change_mobile_phone layout: two
 * ZZEditText inputs, a plain Button, a back image, a title bar and ten text views. inflate builds
 * the layout and passes its root to bind. bind finds each view by id in a fixed order and throws
 * on the first one that is absent. The object only exposes these views and reads or changes none
 * of them. Each static method and getRoot first offers the call to PatchProxy and returns its
 * result when the call is supported.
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

public final class FragmentChangeMobilePhoneBinding implements ViewBinding {
  /**
   * Passed to every PatchProxy.proxy call in this class together with that method's number and
   * argument types.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Declared as a plain LinearLayout, so bind accepts any LinearLayout as the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZZImageView backImg;

  /**
   * A framework Button, unlike the ZZ-prefixed views around it.
   */
  @NonNull
  public final Button bindButton;

  @NonNull
  public final ZZEditText etCaptcha;

  @NonNull
  public final ZZEditText etMobile;

  @NonNull
  public final ZZRelativeLayout titleBar;

  /**
   * Bound from R.id.tip_tv; tips below comes from the separate R.id.tips.
   */
  @NonNull
  public final ZZTextView tipText;

  @NonNull
  public final ZZTextView tips;

  @NonNull
  public final ZZTextView title;

  @NonNull
  public final ZZTextView tvCapErrTips;

  /**
   * Bound from R.id.tv_captch_tip, while captchaTips comes from R.id.tv_captch_tips; the two ids
   * are easy to mix up.
   */
  @NonNull
  public final ZZTextView captchaTip;

  @NonNull
  public final ZZTextView captchaTips;

  /**
   * Bound from R.id.tv_get_capture_fail.
   */
  @NonNull
  public final ZZTextView captureFailTip;

  @NonNull
  public final ZZTextView phoneErrorTips;

  @NonNull
  public final ZZTextView phoneTip;

  @NonNull
  public final ZZTextView sendCaptcha;

  /**
   * Private, so the only way in is bind, after all fifteen lookups have succeeded.
   */
  private FragmentChangeMobilePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull ZZImageView backImg, @NonNull Button bindButton, @NonNull ZZEditText etCaptcha,
      @NonNull ZZEditText etMobile, @NonNull ZZRelativeLayout titleBar, @NonNull ZZTextView tipText,
      @NonNull ZZTextView tips, @NonNull ZZTextView title, @NonNull ZZTextView tvCapErrTips,
      @NonNull ZZTextView captchaTip, @NonNull ZZTextView captchaTips,
      @NonNull ZZTextView captureFailTip, @NonNull ZZTextView phoneErrorTips,
      @NonNull ZZTextView phoneTip, @NonNull ZZTextView sendCaptcha) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.bindButton = bindButton;
    this.etCaptcha = etCaptcha;
    this.etMobile = etMobile;
    this.titleBar = titleBar;
    this.tipText = tipText;
    this.tips = tips;
    this.title = title;
    this.tvCapErrTips = tvCapErrTips;
    this.captchaTip = captchaTip;
    this.captchaTips = captchaTips;
    this.captureFailTip = captureFailTip;
    this.phoneErrorTips = phoneErrorTips;
    this.phoneTip = phoneTip;
    this.sendCaptcha = sendCaptcha;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * There is no single-argument overload here, so callers always pass a parent, which may be null,
   * and an attach flag.
   */
  @NonNull
  public static FragmentChangeMobilePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If PatchProxy handles the call, its result replaces everything below.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
        inflater,parent,new Byte(attachToParent ? (byte) 1 : (byte) 0)
    }, null, changeQuickRedirect, true, 12780, new Class[]{LayoutInflater.class,ViewGroup.class,Boolean.TYPE}, FragmentChangeMobilePhoneBinding.class);
    if (proxyResult.isSupported) {
        return (FragmentChangeMobilePhoneBinding) proxyResult.result;
    }
    // Inflates unattached and adds the root separately. A true attachToParent therefore needs a
    // non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.fragment_change_mobile_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeMobilePhoneBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
        rootView
    }, null, changeQuickRedirect, true, 12781, new Class[]{View.class}, FragmentChangeMobilePhoneBinding.class);
    if (proxyResult.isSupported) {
        return (FragmentChangeMobilePhoneBinding) proxyResult.result;
    }
    // Holds the id currently being looked up, so after a break it names the missing view.
    int id;
    // Fifteen lookups in layout-field order. The first null breaks to the error path, so at most
    // one missing view is ever reported.
    missingId: {
      id = R.id.back_img;
      ZZImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.bt_bind;
      // findViewById returns the view under an unchecked generic type. If the view with this id is
      // not a Button, the assignment throws ClassCastException rather than yielding null.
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

      id = R.id.rl_title_bar;
      ZZRelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      ZZTextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tips;
      ZZTextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      ZZTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cap_err_tips;
      ZZTextView tvCapErrTips = rootView.findViewById(id);
      if (tvCapErrTips == null) {
        break missingId;
      }

      id = R.id.tv_captch_tip;
      ZZTextView captchaTip = rootView.findViewById(id);
      if (captchaTip == null) {
        break missingId;
      }

      id = R.id.tv_captch_tips;
      ZZTextView captchaTips = rootView.findViewById(id);
      if (captchaTips == null) {
        break missingId;
      }

      id = R.id.tv_get_capture_fail;
      ZZTextView captureFailTip = rootView.findViewById(id);
      if (captureFailTip == null) {
        break missingId;
      }

      id = R.id.tv_phone_err_tips;
      ZZTextView phoneErrorTips = rootView.findViewById(id);
      if (phoneErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_phone_tip;
      ZZTextView phoneTip = rootView.findViewById(id);
      if (phoneTip == null) {
        break missingId;
      }

      id = R.id.tv_send_captcha;
      ZZTextView sendCaptcha = rootView.findViewById(id);
      if (sendCaptcha == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentChangeMobilePhoneBinding((LinearLayout) rootView, backImg, bindButton,
          etCaptcha, etMobile, titleBar, tipText, tips, title, tvCapErrTips, captchaTip,
          captchaTips, captureFailTip, phoneErrorTips, phoneTip, sendCaptcha);
    }
    // Example: if only tv_phone_tip is missing, the first thirteen lookups succeed, id is left at
    // R.id.tv_phone_tip, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public View getRoot() {
    // Delegates to getRootView unless PatchProxy returns a result first.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
    }, this, changeQuickRedirect, false, 12782, new Class[]{}, View.class);
    if (proxyResult.isSupported) {
        return (View) proxyResult.result;
    }
    return getRootView();
  }
}
