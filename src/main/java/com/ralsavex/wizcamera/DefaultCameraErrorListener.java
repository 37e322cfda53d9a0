package com.ralsavex.wizcamera;

/** A CameraErrorListener that logs each failure and event. */
public class DefaultCameraErrorListener implements CameraErrorListener {
    private static final String TAG = "CameraError";

    @Override
    public void onCameraError(Exception e) {
        WizCameraLogger.logError(TAG, "camera error", e);
    }

    @Override
    public void onCameraEvent(String type, String info) {
        WizCameraLogger.log(TAG, type + ": " + info);
    }
}
