package com.ralsavex.uilib.image.zoomable.subscale;

import android.view.View;

/**
 * Told of a tap anywhere on the view; x and y are in view pixels.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
