package com.ralsavex.wizcamera;

import android.view.SurfaceHolder;
import android.view.View;

/**
 * A camera preview surface. It keeps the chosen preview size and the surface's current size, and
 * tells its callback when the surface has changed.
 */
abstract class CameraPreviewBase {

    /** Told when the preview surface is ready or has changed. */
    interface Callback {
        void onSurfaceChanged();
    }

    private Callback callback;
    private int surfaceWidth;
    private int surfaceHeight;
    private int previewWidth;
    private int previewHeight;

    abstract SurfaceHolder getHolder();

    abstract View getView();

    abstract boolean isReady();

    abstract void setOrientation(int orientation);

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    void dispatchSurfaceChanged() {
        if (callback != null) {
            callback.onSurfaceChanged();
        }
    }

    /** Records the size of the surface buffer. */
    void setSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    /** Records the camera preview size chosen for this surface. */
    void onPreviewSizeChanged(int width, int height, int orientation) {
        previewWidth = width;
        previewHeight = height;
        setOrientation(orientation);
    }

    int getSurfaceWidth() {
        return surfaceWidth;
    }

    int getSurfaceHeight() {
        return surfaceHeight;
    }

    int getPreviewWidth() {
        return previewWidth;
    }

    int getPreviewHeight() {
        return previewHeight;
    }
}
