/*
 * Exposes the root RelativeLayout of a models series item for ViewBinding. getRoot gives a Robust
 * patch redirect the first chance to answer, then returns the root via getRootView.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ItemModelsSeriesBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // A supported patch result replaces the normal return value. Without one, the call falls
    // through to getRootView.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12023, new Class[]{}, View.class);
    if (proxyResult.isSupported) {
      return (View)proxyResult.result;
    }
    return getRootView();
  }

}
