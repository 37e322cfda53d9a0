package com.ralsavex.uilib.image;

/**
 * Told of a long press on a pager image; index is the image's position in the pager.
 */
public interface IndexCallback {
    void onImageLongClick(int index);
}
