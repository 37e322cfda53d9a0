package com.ralsavex.wizcamera;

/**
 * Callbacks of a CameraView. Every method does nothing by default; override the ones needed.
 */
public abstract class CameraListener {

    /** The camera was opened (success true) or could not be opened (false). */
    public void onCameraOpened(boolean success) {
    }

    public void onCameraClosed() {
    }

    /** A captured picture as JPEG bytes. */
    public void onPictureTaken(byte[] jpeg) {
    }
}
