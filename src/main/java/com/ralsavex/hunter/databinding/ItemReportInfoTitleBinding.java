/*
 * Binds a title item with two images and three texts: the static bind method finds six child views
 * under a given root and wraps them with the root in an instance whose fields are final. Only bind
 * creates instances, since the constructor is private. getRoot and getRootView both return the
 * root, getRoot after giving PatchProxy the chance to answer instead.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class ItemReportInfoTitleBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  private ItemReportInfoTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ItemReportInfoTitleBinding bind(@NonNull View rootView) {
    // Being static, bind passes null rather than this and true rather than false to
    // PatchProxy.proxy; a handled call returns the proxy's binding without any lookup.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ rootView }, null, changeQuickRedirect, true, 12060, new Class[]{ View.class }, ItemReportInfoTitleBinding.class);
    if (proxyResult.isSupported) {
      return (ItemReportInfoTitleBinding) proxyResult.result;
    }

    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup jumps out of this labeled block to the error code below; only a run that
    // finds all six views reaches the return.
    missingId: {
      id = R.id.a5c;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.a8_;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.afk;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.bme;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bq1;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.btb;
      TextView detailText = rootView.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type fails with
      // ClassCastException even when all six children exist.
      return new ItemReportInfoTitleBinding((ConstraintLayout) rootView, firstImage, secondImage,
          contentLayout, titleText, subtitleText, detailText);
    }
    // getResourceName turns the id into its full resource name for the message, and the failure
    // surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public View getRoot() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12061, new Class[]{}, View.class);
    if (proxyResult.isSupported) {
      return (View) proxyResult.result;
    }

    return rootView;
  }
}
