/*
 * Exposes a ConstraintLayout as the root of a view binding. getRoot returns getRootLayout unless
 * PatchProxy supplies the result first.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ItemHomeDiamondBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the proxy reports the call as supported, its View is returned. Otherwise the stored
    // constraint layout is handed back.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11995, new Class[0],
        View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

}
