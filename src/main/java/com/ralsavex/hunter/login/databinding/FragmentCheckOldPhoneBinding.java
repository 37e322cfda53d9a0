/*
 * Holds typed references to eleven views of the fragment_check_old_phone layout: one ZZEditText
 * for the captcha, a plain Button, a back image, a title bar and seven text views. There is no
 * mobile-number input here. inflate builds the layout and passes its root to bind, which looks up
 * every view by id and throws on the first one that is missing. Each static method and getRoot
 * first checks with PatchProxy and returns its result when the call is supported.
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

public final class FragmentCheckOldPhoneBinding implements ViewBinding {
  /**
   * Passed to each PatchProxy.proxy call below with a per-method number and the argument types.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Declared as LinearLayout, so bind needs a LinearLayout root or its cast throws.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZZImageView backImg;

  /**
   * Bound from R.id.bt_check, a framework Button rather than a ZZ-prefixed view.
   */
  @NonNull
  public final Button checkButton;

  @NonNull
  public final ZZEditText etCaptcha;

  @NonNull
  public final ZZRelativeLayout titleBar;

  @NonNull
  public final ZZTextView tipText;

  @NonNull
  public final ZZTextView tips;

  @NonNull
  public final ZZTextView title;

  @NonNull
  public final ZZTextView tvCapErrTips;

  /**
   * Bound from R.id.tv_capture.
   */
  @NonNull
  public final ZZTextView captureTip;

  /**
   * Bound from R.id.tv_phone_tips.
   */
  @NonNull
  public final ZZTextView phoneTips;

  @NonNull
  public final ZZTextView sendCaptcha;

  /**
   * Private; bind calls this only after every one of the eleven lookups returned a view.
   */
  private FragmentCheckOldPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull ZZImageView backImg, @NonNull Button checkButton, @NonNull ZZEditText etCaptcha,
      @NonNull ZZRelativeLayout titleBar, @NonNull ZZTextView tipText, @NonNull ZZTextView tips,
      @NonNull ZZTextView title, @NonNull ZZTextView tvCapErrTips,
      @NonNull ZZTextView captureTip, @NonNull ZZTextView phoneTips,
      @NonNull ZZTextView sendCaptcha) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.checkButton = checkButton;
    this.etCaptcha = etCaptcha;
    this.titleBar = titleBar;
    this.tipText = tipText;
    this.tips = tips;
    this.title = title;
    this.tvCapErrTips = tvCapErrTips;
    this.captureTip = captureTip;
    this.phoneTips = phoneTips;
    this.sendCaptcha = sendCaptcha;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * The only inflate overload; the caller decides the parent and whether to attach.
   */
  @NonNull
  public static FragmentCheckOldPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When PatchProxy supports the call, its result is returned and the layout is not inflated
    // here.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
        inflater,parent,new Byte(attachToParent ? (byte) 1 : (byte) 0)
    }, null, changeQuickRedirect, true, 12784, new Class[]{LayoutInflater.class,ViewGroup.class,Boolean.TYPE}, FragmentCheckOldPhoneBinding.class);
    if (proxyResult.isSupported) {
        return (FragmentCheckOldPhoneBinding) proxyResult.result;
    }
    // The root is always inflated unattached and added by hand below. Attaching with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_check_old_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckOldPhoneBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
        rootView
    }, null, changeQuickRedirect, true, 12785, new Class[]{View.class}, FragmentCheckOldPhoneBinding.class);
    if (proxyResult.isSupported) {
        return (FragmentCheckOldPhoneBinding) proxyResult.result;
    }
    // Tracks the id being looked up, so a failed lookup can be reported by name.
    int id;
    // Eleven lookups run in a fixed order, and the first null jumps out to the error path.
    // Example: a layout without tv_capture passes the first eight lookups and reports
    // R.id.tv_capture.
    missingId: {
      id = R.id.back_img;
      ZZImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.bt_check;
      // If the view with this id is not a Button, the assignment from the unchecked generic result
      // throws ClassCastException.
      Button checkButton = rootView.findViewById(id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.et_captcha;
      ZZEditText etCaptcha = rootView.findViewById(id);
      if (etCaptcha == null) {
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

      id = R.id.tv_capture;
      ZZTextView captureTip = rootView.findViewById(id);
      if (captureTip == null) {
        break missingId;
      }

      id = R.id.tv_phone_tips;
      ZZTextView phoneTips = rootView.findViewById(id);
      if (phoneTips == null) {
        break missingId;
      }

      id = R.id.tv_send_captcha;
      ZZTextView sendCaptcha = rootView.findViewById(id);
      if (sendCaptcha == null) {
        break missingId;
      }

      return new FragmentCheckOldPhoneBinding((LinearLayout) rootView, backImg, checkButton,
          etCaptcha, titleBar, tipText, tips, title, tvCapErrTips, captureTip, phoneTips,
          sendCaptcha);
    }
    // getResourceName turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public View getRoot() {
    // Returns the root through getRootView unless PatchProxy supplies a result.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
    }, this, changeQuickRedirect, false, 12786, new Class[]{}, View.class);
    if (proxyResult.isSupported) {
        return (View) proxyResult.result;
    }
    return getRootView();
  }
}
