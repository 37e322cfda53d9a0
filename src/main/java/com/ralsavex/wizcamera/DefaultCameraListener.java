package com.ralsavex.wizcamera;

/** A CameraListener that logs each callback. */
public class DefaultCameraListener extends CameraListener {
    private static final String TAG = "CameraListener";

    @Override
    public void onCameraOpened(boolean success) {
        WizCameraLogger.log(TAG, "onCameraOpened success=" + success);
    }

    @Override
    public void onCameraClosed() {
        WizCameraLogger.log(TAG, "onCameraClosed");
    }

    @Override
    public void onPictureTaken(byte[] jpeg) {
        WizCameraLogger.log(TAG, "onPictureTaken bytes=" + (jpeg == null ? 0 : jpeg.length));
    }
}
