/*
 * Exposes a LinearLayout root for the ViewBinding interface, typed through getRootView and as a
 * View through getRoot. The class declares no child views, no constructor, and no inflate or bind.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FragmentDialogStandardBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private LinearLayout rootLayout;

  @NonNull
  public LinearLayout getRootView() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The proxy is consulted first; getRootView runs only when its result is not marked
    // isSupported.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11564,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootView();
  }
}
