package com.ralsavex.uilib.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;

/**
 * Holds the camera's preview resolution, read from the opened camera's parameters; preview frames
 * handed to the decoder have this size.
 */
final class CameraConfigManager {

    private Point cameraResolution;

    void initFromCameraParameters(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        cameraResolution = new Point(size.width, size.height);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }
}
