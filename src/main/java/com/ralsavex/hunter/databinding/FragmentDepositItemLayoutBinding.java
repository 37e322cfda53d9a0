/*
 * Binds the R.layout.j1 layout, a LinearLayout root holding one RecyclerView. inflate creates the
 * tree and hands its root to bind, which finds the RecyclerView by id and builds the binding, or
 * throws an exception naming the id if the view is absent. Each public method except getRootView
 * first lets PatchProxy.proxy handle the call, using the shared changeQuickRedirect.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class FragmentDepositItemLayoutBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, and bind is the only caller, so recyclerView is never null in a built binding.
   */
  private FragmentDepositItemLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11556,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootView();
  }

  @NonNull
  public static FragmentDepositItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 11554,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        FragmentDepositItemLayoutBinding.class);
    if (result.isSupported) {
      return (FragmentDepositItemLayoutBinding) result.result;
    }
    // When attachToParent is true, parent must be non-null because addView is called on it.
    // Otherwise parent only supplies layout params to the inflater.
    View root = inflater.inflate(R.layout.j1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepositItemLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 11555, new Class[]{View.class}, FragmentDepositItemLayoutBinding.class);
    if (result.isSupported) {
      return (FragmentDepositItemLayoutBinding) result.result;
    }
    int id;
    // With a single lookup, id can only be R.id.aym when the exception below is reached.
    missingId: {
      id = R.id.aym;
      RecyclerView recyclerView = rootView.findViewById(R.id.aym);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentDepositItemLayoutBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
