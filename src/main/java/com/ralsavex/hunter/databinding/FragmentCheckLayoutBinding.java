/*
 * Binds the R.layout.iw layout, whose root is a ConstraintLayout, to five typed child views.
 * inflate creates the view tree and passes its root to bind. bind finds each child by id in a
 * fixed order, then either calls the private constructor or throws an exception naming the first
 * missing id. Each public method except getRootView first offers the call to PatchProxy.proxy with
 * the shared changeQuickRedirect, and runs its own body only when the proxy does not handle it.
 */
package com.ralsavex.hunter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZTextView;

public final class FragmentCheckLayoutBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView firstText;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final ZZTextView titleText;
  @NonNull
  public final ViewPager2 pager;

  /**
   * Only bind calls this constructor, so every field it sets is a view already checked to be
   * non-null.
   */
  private FragmentCheckLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull ZZTextView titleText, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.titleText = titleText;
    this.pager = pager;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11548,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootView();
  }

  @NonNull
  public static FragmentCheckLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean travels as a Byte of 1 or 0 in the argument array. The null receiver and true
    // flag mark the call as static.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 11546,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        FragmentCheckLayoutBinding.class);
    if (result.isSupported) {
      return (FragmentCheckLayoutBinding) result.result;
    }
    // parent only supplies layout params during inflation. When attachToParent is true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.iw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast to ConstraintLayout on success, so it must be this layout's root or the cast
   * throws ClassCastException.
   */
  @NonNull
  public static FragmentCheckLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 11547, new Class[]{View.class}, FragmentCheckLayoutBinding.class);
    if (result.isSupported) {
      return (FragmentCheckLayoutBinding) result.result;
    }
    int id;
    // Any null lookup breaks out here with id still set to that lookup. For example, a missing
    // secondText leaves id at R.id.bml, and the exception names it.
    missingId: {
      id = R.id.a6d;
      ImageView imageView = rootView.findViewById(R.id.a6d);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.bi1;
      TextView firstText = rootView.findViewById(R.id.bi1);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.bml;
      TextView secondText = rootView.findViewById(R.id.bml);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.bv_;
      ZZTextView titleText = rootView.findViewById(R.id.bv_);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.c05;
      // findViewById casts to ViewPager2 at assignment, so a view of another type under this id
      // throws ClassCastException instead of reaching the null check.
      ViewPager2 pager = rootView.findViewById(R.id.c05);
      if (pager == null) {
        break missingId;
      }

      return new FragmentCheckLayoutBinding((ConstraintLayout) rootView, imageView, firstText,
          secondText, titleText, pager);
    }
    // Reached only through a break. The resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
