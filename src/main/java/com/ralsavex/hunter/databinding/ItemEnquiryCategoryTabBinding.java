/*
 * Wraps a tab layout whose FrameLayout root holds a title TextView and a divider view. inflate
 * creates the layout and passes it to bind. bind looks up both children by id and builds the
 * binding only if both exist; otherwise it throws a NullPointerException naming the id that is
 * missing. The static factories and getRoot first offer the call to PatchProxy and return its
 * result when the proxy reports the call as supported.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

public final class ItemEnquiryCategoryTabBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  private ItemEnquiryCategoryTabBinding(@NonNull FrameLayout rootView,
      @NonNull TextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.divider = divider;
  }

  @NonNull
  public static ItemEnquiryCategoryTabBinding bind(@NonNull View view) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11970,
        new Class[]{View.class}, ItemEnquiryCategoryTabBinding.class);
    if (result.isSupported) {
      return (ItemEnquiryCategoryTabBinding) result.result;
    }
    // id of the child view that is looked up next, reported if it is missing
    int id = R.id.bjg;
    // The lookups run in order. If the title is missing, id still holds the title id and the
    // divider is never searched. If only the divider is missing, id has moved on to the divider
    // id.
    TextView titleText = (TextView) view.findViewById(R.id.bjg);
    if (titleText != null) {
      id = R.id.bxj;
      View divider = view.findViewById(R.id.bxj);
      if (divider != null) {
        return new ItemEnquiryCategoryTabBinding((FrameLayout) view, titleText, divider);
      }
    }
    // Reached on either failure. getResourceName turns the remembered id into its resource name
    // for the message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static ItemEnquiryCategoryTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The boolean flag is passed in the argument array as a byte, 1 or 0.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
        null, changeQuickRedirect, true, 11969,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ItemEnquiryCategoryTabBinding.class);
    if (result.isSupported) {
      return (ItemEnquiryCategoryTabBinding) result.result;
    }
    // Inflated with attach set to false, so the root stays detached. It is added by hand only when
    // attachToParent is true, and a true flag with a null parent fails at addView.
    View view = inflater.inflate(R.layout.nr, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11971, new Class[0],
        View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

}
