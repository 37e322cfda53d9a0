package com.ralsavex.hunter.media.record.listener;

/**
 * Told when the record button asks for a photo to be taken.
 */
public interface CapturePictureListener {
    void onCapture();
}
