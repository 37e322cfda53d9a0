/*
 * Binds a one-price quick feed item: bind finds the label container and two seller text views
 * under a RelativeLayout root, reuses the root itself as the seller layout, and keeps all of them
 * in final fields. The first lookup that comes back null stops binding and throws an error naming
 * that resource. Both getRoot and bind first defer to a Robust patch redirect when one handles
 * them.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class ItemHomePageFeedFlowOnePriceQuickBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlexboxLayout labelContainer;

  @NonNull
  public final TextView sellerName;

  @NonNull
  public final RelativeLayout sellerLayout;

  @NonNull
  public final TextView sellerDesc;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ItemHomePageFeedFlowOnePriceQuickBinding(@NonNull RelativeLayout rootView,
                                                   @NonNull FlexboxLayout labelContainer,
                                                   @NonNull TextView sellerName,
                                                   @NonNull RelativeLayout sellerLayout,
                                                   @NonNull TextView sellerDesc) {
    this.rootView = rootView;
    this.labelContainer = labelContainer;
    this.sellerName = sellerName;
    this.sellerLayout = sellerLayout;
    this.sellerDesc = sellerDesc;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12007, new Class[]{}, View.class);
    if (proxyResult.isSupported) {
      return (View)proxyResult.result;
    }
    return getRootView();
  }

  @NonNull
  public static ItemHomePageFeedFlowOnePriceQuickBinding bind(@NonNull View rootView) {
    // bind is static, so it passes a null target and a true static flag. A patch that handles bind
    // returns the binding without any view lookups.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ rootView }, null, changeQuickRedirect, true, 12006, new Class[]{View.class}, ItemHomePageFeedFlowOnePriceQuickBinding.class);
    if (proxyResult.isSupported) {
      return (ItemHomePageFeedFlowOnePriceQuickBinding)proxyResult.result;
    }
    // Holds the id of the lookup in progress, so the error after the block names the view that was
    // absent.
    int id;
    missingId: {
      // Set before each lookup. If the w4 container is missing, the break leaves id at w4 and the
      // message names that resource.
      id = R.id.w4;
      FlexboxLayout labelContainer = rootView.findViewById(R.id.w4);
      if (labelContainer == null) {
        break missingId;
      }
      id = R.id.atx;
      TextView sellerName = rootView.findViewById(R.id.atx);
      if (sellerName == null) {
        break missingId;
      }

      // The root doubles as the sellerLayout. A root of another type fails here with
      // ClassCastException, but only after the first two lookups have succeeded.
      RelativeLayout sellerLayout = (RelativeLayout) rootView;

      id = R.id.au_;
      TextView sellerDesc = rootView.findViewById(R.id.au_);
      if (sellerDesc == null) {
        break missingId;
      }

      // rootView is cast again here, so the root field and sellerLayout refer to the same object.
      return new ItemHomePageFeedFlowOnePriceQuickBinding((RelativeLayout) rootView, labelContainer,
          sellerName, sellerLayout, sellerDesc);
    }
    // Reached only through a break. getResourceName turns the saved int id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
