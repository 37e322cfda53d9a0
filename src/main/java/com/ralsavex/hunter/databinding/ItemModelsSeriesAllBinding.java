/*
 * Exposes the root RelativeLayout of a models series "all" item for ViewBinding. getRoot consults
 * a Robust patch redirect before returning that root through getRootView.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ItemModelsSeriesAllBinding implements ViewBinding {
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
    // If a patch handles this method and reports isSupported, its result is returned cast to View.
    // Otherwise control falls through to the stored root.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12019, new Class[]{}, View.class);
    if (proxyResult.isSupported) {
      return (View)proxyResult.result;
    }
    return getRootView();
  }

}
