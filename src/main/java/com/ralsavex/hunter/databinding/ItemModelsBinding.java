/*
 * Binds a models item that has one required TextView under a RelativeLayout root. bind first lets
 * a Robust patch supply the binding. It then looks up the text view by id and either builds the
 * binding or throws a NullPointerException naming the absent id. getRoot likewise defers to a
 * patch before returning the stored root.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class ItemModelsBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * Private, so bind is the only path that creates instances, and only after the text view lookup
   * succeeds.
   */
  private ItemModelsBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12015, new Class[]{}, View.class);
    if (proxyResult.isSupported) {
      return (View)proxyResult.result;
    }
    return getRootView();
  }

  @NonNull
  public static ItemModelsBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ rootView }, null, changeQuickRedirect, true, 12014, new Class[]{View.class}, ItemModelsBinding.class);
    if (proxyResult.isSupported) {
      return (ItemModelsBinding)proxyResult.result;
    }
    int id;
    missingId: {
      // Recorded before the lookup, so a null result reports jk in the error message.
      id = R.id.jk;
      TextView textView = rootView.findViewById(R.id.jk);
      if (textView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ItemModelsBinding((RelativeLayout) rootView, textView);
    }
    // Reached only when the lookup returned null. It converts the saved int id into a readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
