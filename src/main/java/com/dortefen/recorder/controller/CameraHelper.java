package com.dortefen.recorder.controller;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;

import com.dortefen.recorder.CameraParams;

import java.io.IOException;
import java.util.List;

/** Opens, previews and releases one device camera for the recorder. */
public class CameraHelper {

    private Camera camera;
    private int orientation;

    /** Opens the back (0) or front (1) camera; false when it cannot be opened. */
    public boolean open(int facing, Activity activity, int wantedWidth, CameraParams params) {
        release();
        int wanted = facing == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = -1;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
                break;
            }
        }
        if (id < 0) {
            return false;
        }
        try {
            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes(), wantedWidth);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
            Camera.Size preview = camera.getParameters().getPreviewSize();
            orientation = getDisplayRotation(activity);
            params.previewWidth = preview.width;
            params.previewHeight = preview.height;
            params.flip = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            params.degree = params.flip ? (info.orientation + orientation) % 360
                    : (info.orientation - orientation + 360) % 360;
            boolean swap = params.degree % 180 != 0;
            params.width = swap ? preview.height : preview.width;
            params.height = swap ? preview.width : preview.height;
            return true;
        } catch (RuntimeException e) {
            release();
            return false;
        }
    }

    /** Starts drawing into texture and delivering NV21 frames to callback. */
    public boolean startPreview(SurfaceTexture texture, Camera.PreviewCallback callback) {
        if (camera == null) {
            return false;
        }
        try {
            camera.setPreviewTexture(texture);
            // Every frame comes in a new array, because the recorder queues frames for encoding.
            camera.setPreviewCallback(callback);
            camera.startPreview();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException ignored) {
            // A camera without a usable flash keeps its mode.
        }
    }

    public boolean isOpen() {
        return camera != null;
    }

    /** Rotation of the display in degrees when the camera was opened. */
    public int getOrientation() {
        return orientation;
    }

    public void release() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
                // Released below anyway.
            }
            camera.release();
            camera = null;
        }
    }

    /** The smallest size at least wantedWidth wide, or the largest when none is. */
    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes, int wantedWidth) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            if (largest == null || size.width * size.height > largest.width * largest.height) {
                largest = size;
            }
            if (size.width >= wantedWidth && (best == null || size.width < best.width)) {
                best = size;
            }
        }
        return best != null ? best : largest;
    }

    private static int getDisplayRotation(Activity activity) {
        int rotation = activity == null ? Surface.ROTATION_0 : activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
