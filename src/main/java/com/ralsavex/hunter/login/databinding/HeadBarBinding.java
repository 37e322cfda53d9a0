/*
 * Holds typed references to seven views of a head bar: left and right images, a right text and a
 * title text, a divider and two containers. Only bind is offered. It looks up every view by id
 * under the given root and throws on the first one missing. The root is stored as a plain View
 * without any cast, so a root of any type is accepted. bind consults PatchProxy, but getRoot does
 * not and returns the stored root directly.
 */
package com.ralsavex.hunter.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;

public final class HeadBarBinding implements ViewBinding {
  /**
   * Used only by bind's PatchProxy.proxy call, since getRoot does not go through the proxy.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Kept as a plain View, so unlike the other bindings no cast can fail on the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ZZImageView leftImage;

  @NonNull
  public final ZZImageView rightImage;

  @NonNull
  public final ZZRelativeLayout headBar;

  /**
   * Found by R.id.layout_root under the root, separately from the root field itself.
   */
  @NonNull
  public final ZZLinearLayout rootLayout;

  /**
   * Bound from R.id.part_line as a plain View, so any view type with that id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ZZTextView rightText;

  @NonNull
  public final ZZTextView titleText;

  private HeadBarBinding(@NonNull View rootView, @NonNull ZZImageView leftImage,
      @NonNull ZZImageView rightImage, @NonNull ZZRelativeLayout headBar,
      @NonNull ZZLinearLayout rootLayout, @NonNull View divider, @NonNull ZZTextView rightText,
      @NonNull ZZTextView titleText) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.headBar = headBar;
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.rightText = rightText;
    this.titleText = titleText;
  }

  /**
   * Returns the stored root with no PatchProxy check.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadBarBinding bind(@NonNull View rootView) {
    // If PatchProxy handles the call, its result is returned and no lookups run.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
        rootView
    }, null, changeQuickRedirect, true, 12788, new Class[]{View.class}, HeadBarBinding.class);
    if (proxyResult.isSupported) {
        return (HeadBarBinding) proxyResult.result;
    }
    // Holds the id of the lookup in progress, so the error path can name it.
    int id;
    // Seven lookups in order. The first that returns null breaks here, and the constructor runs
    // only when all seven are found.
    missingId: {
      id = R.id.img_head_bar_left;
      ZZImageView leftImage = rootView.findViewById(id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.img_head_bar_right;
      ZZImageView rightImage = rootView.findViewById(id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.layout_head_bar;
      ZZRelativeLayout headBar = rootView.findViewById(id);
      if (headBar == null) {
        break missingId;
      }

      id = R.id.layout_root;
      ZZLinearLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.part_line;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_head_bar_right;
      ZZTextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.tv_head_bar_title;
      ZZTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is passed through unchanged, with no cast.
      return new HeadBarBinding(rootView, leftImage, rightImage, headBar, rootLayout, divider,
          rightText, titleText);
    }
    // Example: if tv_head_bar_title is the only missing id, the six earlier lookups succeed and
    // the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
