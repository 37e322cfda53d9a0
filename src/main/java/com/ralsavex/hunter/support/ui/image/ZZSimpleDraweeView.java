/*
 * Exposes CheckSimpleDraweeView under this package's name; its three constructors forward to the
 * matching parent ones, so it can be inflated from layout XML or built in code.
 */
package com.ralsavex.hunter.support.ui.image;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsavex.hunter.support.view.CheckSimpleDraweeView;

public class ZZSimpleDraweeView extends CheckSimpleDraweeView {

  public ZZSimpleDraweeView(Context context) {
    super(context);
  }

  public ZZSimpleDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ZZSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
