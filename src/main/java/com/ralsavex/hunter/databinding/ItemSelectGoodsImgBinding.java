/*
 * Exposes a ZZRoundFrameLayout root through ViewBinding and holds no child view fields.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.common.view.ZZRoundFrameLayout;

public final class ItemSelectGoodsImgBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private ZZRoundFrameLayout rootView;

  @NonNull
  public ZZRoundFrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    // getRoot defers to PatchProxy when isSupported is set, returning the proxy's result;
    // otherwise it returns rootView, which getRootView hands back directly under its concrete
    // type.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12081, new Class[]{}, View.class);
    if (proxyResult.isSupported) {
      return (View) proxyResult.result;
    }

    return rootView;
  }
}
