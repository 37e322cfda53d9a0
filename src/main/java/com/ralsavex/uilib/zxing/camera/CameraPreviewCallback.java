/*
 * Forwards camera preview frames to a Handler. Each frame goes out as a message whose arg1 and
 * arg2 are the configured camera resolution's width and height and whose obj is the raw frame
 * bytes. The handler is cleared after one send, so each setHandler call yields at most one
 * delivered frame and must be repeated for the next.
 */
package com.ralsavex.uilib.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.dortefen.log.Logger;

public final class CameraPreviewCallback implements Camera.PreviewCallback {

    private static final String TAG = CameraPreviewCallback.class.getSimpleName();

    private final CameraConfigManager configManager;
    private final boolean oneShot;
    private Handler handler;
    private int messageWhat;

    CameraPreviewCallback(CameraConfigManager configManager, boolean oneShot) {
        this.configManager = configManager;
        this.oneShot = oneShot;
    }

    /**
     * message becomes the what code of the next frame message; a null handler makes frames only
     * log a warning.
     */
    void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.messageWhat = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.getCameraResolution();
        if (!oneShot) {
            // When oneShot is false, the callback unregisters itself from the camera on the first
            // frame it sees.
            camera.setPreviewCallback(null);
        }
        if (handler != null) {
            Message message = handler.obtainMessage(messageWhat, cameraResolution.x, cameraResolution.y, data);
            message.sendToTarget();
            handler = null;
        } else {
            Logger.log(TAG + " -> Got preview callback, but no handler for it");
        }
    }
}
