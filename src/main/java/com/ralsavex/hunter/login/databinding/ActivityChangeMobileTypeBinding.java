/*
 * Holds typed references to the back image, RecyclerView, title bar and title text of the
 * activity_change_mobile_type layout. Both inflate overloads build that layout and pass its root
 * to bind, which looks up the four views by id and creates the object only when all of them are
 * found. Every static method and getRoot first offers the call to PatchProxy. When PatchProxy
 * reports the call as supported, they return its result instead of running their own body.
 */
package com.ralsavex.hunter.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.uilib.common.ZZLinearLayout;

public final class ActivityChangeMobileTypeBinding implements ViewBinding {
  /**
   * Shared by all instances and passed to each PatchProxy.proxy call below, together with a
   * per-method number, the argument values and the argument types.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The cast in bind makes this a ZZLinearLayout, so a root of any other type fails there and no
   * object is built.
   */
  @NonNull
  private final ZZLinearLayout rootView;

  @NonNull
  public final ZZImageView backImg;

  @NonNull
  public final RecyclerView changeType;

  @NonNull
  public final ZZRelativeLayout titleBar;

  @NonNull
  public final ZZTextView title;

  /**
   * Private, so instances come only from bind, which has already found every view.
   */
  private ActivityChangeMobileTypeBinding(@NonNull ZZLinearLayout rootView,
      @NonNull ZZImageView backImg, @NonNull RecyclerView changeType,
      @NonNull ZZRelativeLayout titleBar, @NonNull ZZTextView title) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.changeType = changeType;
    this.titleBar = titleBar;
    this.title = title;
  }

  /**
   * Returns the root with its concrete type and skips the PatchProxy check that getRoot performs.
   */
  @NonNull
  public ZZLinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeMobileTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // If PatchProxy handles the call, its result is returned and nothing below runs.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
        inflater
    }, null, changeQuickRedirect, true, 12771, new Class[]{LayoutInflater.class}, ActivityChangeMobileTypeBinding.class);
    if (proxyResult.isSupported) {
        return (ActivityChangeMobileTypeBinding) proxyResult.result;
    }
    // Passes a null parent and no attachment, so the layout root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeMobileTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
        inflater,parent,new Byte(attachToParent ? (byte) 1 : (byte) 0)
    }, null, changeQuickRedirect, true, 12772, new Class[]{LayoutInflater.class,ViewGroup.class,Boolean.TYPE}, ActivityChangeMobileTypeBinding.class);
    if (proxyResult.isSupported) {
        return (ActivityChangeMobileTypeBinding) proxyResult.result;
    }
    // Always inflates without attaching and adds the root afterwards, so bind sees the same root
    // either way. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_change_mobile_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeMobileTypeBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
        rootView
    }, null, changeQuickRedirect, true, 12773, new Class[]{View.class}, ActivityChangeMobileTypeBinding.class);
    if (proxyResult.isSupported) {
        return (ActivityChangeMobileTypeBinding) proxyResult.result;
    }
    // Keeps the id being looked up, so the error path still knows which view was missing.
    int id;
    // Each failed lookup breaks out of this block. The return inside is reached only when all four
    // views exist, checked in the order back_img, change_type, rl_title_bar, title.
    missingId: {
      id = R.id.back_img;
      ZZImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.change_type;
      RecyclerView changeType = rootView.findViewById(id);
      if (changeType == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      ZZRelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title;
      ZZTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ZZLinearLayout.
      return new ActivityChangeMobileTypeBinding((ZZLinearLayout) rootView, backImg, changeType,
          titleBar, title);
    }
    // Example: if change_type is absent, id still holds R.id.change_type, so the message carries
    // that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public View getRoot() {
    // Falls through to getRootView unless PatchProxy supplies the result.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
    }, this, changeQuickRedirect, false, 12774, new Class[]{}, View.class);
    if (proxyResult.isSupported) {
        return (View) proxyResult.result;
    }
    return getRootView();
  }
}
