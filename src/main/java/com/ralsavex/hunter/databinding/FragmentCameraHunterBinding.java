/*
 * Wraps a single ZZRelativeLayout root for the ViewBinding interface, with no child view fields
 * and no inflate or bind; callers create it with the public constructor.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class FragmentCameraHunterBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private ZZRelativeLayout rootView;

  public FragmentCameraHunterBinding(@NonNull ZZRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ZZRelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the proxy's result when PatchProxy reports isSupported, and otherwise the root
    // passed to the constructor.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11544,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootView();
  }
}
