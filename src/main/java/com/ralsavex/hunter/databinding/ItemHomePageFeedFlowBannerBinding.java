/*
 * Exposes the root ConstraintLayout of a feed banner item through the ViewBinding contract.
 * getRoot gives an installed Robust patch the first chance to answer before falling back to the
 * typed getRootView accessor.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ItemHomePageFeedFlowBannerBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When a patch redirect handles this method, PatchProxy runs it and sets isSupported, and its
    // result is returned cast to View. Otherwise the stored root is returned unchanged.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11999, new Class[]{}, View.class);
    if (proxyResult.isSupported) {
      return (View)proxyResult.result;
    }
    return getRootView();
  }

}
