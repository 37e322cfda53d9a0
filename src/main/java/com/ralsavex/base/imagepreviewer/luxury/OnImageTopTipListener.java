package com.ralsavex.base.imagepreviewer.luxury;

/**
 * Told when the user closes the tip shown above a luxury preview image.
 */
public interface OnImageTopTipListener {
    void onClose();
}
