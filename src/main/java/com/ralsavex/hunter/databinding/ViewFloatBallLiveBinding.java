/*
 * Exposes a LinearLayout as the root view required by the ViewBinding contract; getRoot returns
 * the stored rootView field.
 */
package com.ralsavex.hunter.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewFloatBallLiveBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
