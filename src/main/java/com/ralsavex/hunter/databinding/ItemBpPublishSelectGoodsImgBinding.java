/*
 * Exposes a ZZRoundFrameLayout as the root of a view binding. getRoot returns getRootLayout unless
 * PatchProxy supplies the result first.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.common.view.ZZRoundFrameLayout;

public final class ItemBpPublishSelectGoodsImgBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private ZZRoundFrameLayout rootView;

  @NonNull
  public ZZRoundFrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The proxy is asked first, with no arguments. When it reports the call as supported, its View
    // is returned and the field is never read.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11955, new Class[0],
        View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

}
