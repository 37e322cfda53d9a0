/*
 * Wraps a layout whose root is itself the content view: bind casts the given root to
 * ZZLinearLayout and stores it twice, as rootView and as contentView. There are no inflate
 * methods, so callers inflate the layout themselves and hand its root to bind.
 */
package com.ralsavex.hunter.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZLinearLayout;

public final class ActivityCommonWithHeadBarBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final ZZLinearLayout rootView;

  /**
   * The same object as rootView, not a child found by id.
   */
  @NonNull
  public final ZZLinearLayout contentView;

  private ActivityCommonWithHeadBarBinding(@NonNull ZZLinearLayout rootView,
      @NonNull ZZLinearLayout contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @NonNull
  public ZZLinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWithHeadBarBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
        rootView
    }, null, changeQuickRedirect, true, 12777, new Class[]{View.class}, ActivityCommonWithHeadBarBinding.class);
    if (proxyResult.isSupported) {
        return (ActivityCommonWithHeadBarBinding) proxyResult.result;
    }
    // Without this check a null root would pass both casts and be stored, because casting null
    // does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ZZLinearLayout.
    ZZLinearLayout contentView = (ZZLinearLayout) rootView;

    return new ActivityCommonWithHeadBarBinding((ZZLinearLayout) rootView, contentView);
  }

  @NonNull
  @Override
  public View getRoot() {
    // Returns the root through getRootView unless PatchProxy supplies a result.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
    }, this, changeQuickRedirect, false, 12778, new Class[]{}, View.class);
    if (proxyResult.isSupported) {
        return (View) proxyResult.result;
    }
    return getRootView();
  }
}
