package com.ralsavex.uilib.image.zoomable.subscale;

import android.view.View;

/**
 * Told of a tap on the shown photo; x and y are the tap's position within the photo, from 0 to 1.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
