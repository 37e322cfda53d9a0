/*
 * Puts the uilib ZZImageView under this package's name; the constructors only forward to the
 * matching parent constructors.
 */
package com.ralsavex.hunter.support.ui.image;

import android.content.Context;
import android.util.AttributeSet;

public class ZZImageView extends com.ralsavex.uilib.image.ZZImageView {

  public ZZImageView(Context context) {
    super(context);
  }

  public ZZImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ZZImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

}
