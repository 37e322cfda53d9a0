package com.ralsavex.wizcamera;

/** Told of camera failures and of notable camera events. */
public interface CameraErrorListener {
    void onCameraError(Exception e);

    void onCameraEvent(String type, String info);
}
