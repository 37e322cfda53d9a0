/*
 * Exposes a LinearLayout as the root of a view binding. getRoot returns getRootLayout unless
 * PatchProxy supplies the result first.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ItemFirstStepBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the proxy reports the call as supported, its View is returned and the stored layout is
    // skipped.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11975, new Class[0],
        View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

}
