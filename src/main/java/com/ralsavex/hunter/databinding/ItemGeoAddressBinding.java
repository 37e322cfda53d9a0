/*
 * Exposes a ZZRelativeLayout as the root of a view binding. getRoot returns getRootLayout unless
 * PatchProxy supplies the result first.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class ItemGeoAddressBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private ZZRelativeLayout rootView;

  @NonNull
  public ZZRelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the proxy reports the call as supported, its result is cast to View and returned
    // without touching rootView.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11991, new Class[0],
        View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

}
