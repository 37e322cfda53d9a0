package com.dortefen.recorder.controller;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dortefen.recorder.CameraParams;

/**
 * Camera side of a recording page: opens the camera on resume, releases it on pause, previews
 * into the preview view's texture and hands every preview frame to onPreviewFrame.
 */
public abstract class BaseRecordController implements SurfaceHolder.Callback, Camera.PreviewCallback,
        VideoRecorderSurfaceView.PreviewTextureListener {

    /** Preview width asked of the camera. */
    private static final int PREVIEW_WIDTH = 640;

    protected SurfaceView cameraPreview;
    protected CameraParams cameraParams = new CameraParams();
    protected CameraHelper cameraHelper = new CameraHelper();
    private int facing;
    private boolean flashOn;

    /** facing: 0 back camera, 1 front camera. */
    protected BaseRecordController(int facing) {
        this.facing = facing;
    }

    /** The camera is open and cameraParams are filled in. */
    protected abstract void applyRecordConfig();

    /** The preview surface changed size. */
    protected abstract void onRenderSizeChanged();

    /** The preview surface is gone. */
    protected abstract void onSurfaceReleased();

    protected abstract VideoRecordConfig buildRecordConfig();

    protected abstract Activity getActivity();

    public abstract boolean isRecording();

    public void onResume() {
        openCamera();
    }

    public void onPause() {
        cameraHelper.release();
    }

    /** Switches between back and front camera; false when the new camera cannot be opened. */
    public boolean switchCamera() {
        facing = facing == 0 ? 1 : 0;
        if (openCamera()) {
            return true;
        }
        facing = facing == 0 ? 1 : 0;
        openCamera();
        return false;
    }

    public boolean isFrontCamera() {
        return facing == 1;
    }

    public void openFlash(boolean on) {
        flashOn = on;
        cameraHelper.setTorch(on);
    }

    private boolean openCamera() {
        if (cameraPreview instanceof VideoRecorderSurfaceView) {
            ((VideoRecorderSurfaceView) cameraPreview).setPreviewTextureListener(this);
        }
        if (!cameraHelper.open(facing, getActivity(), PREVIEW_WIDTH, cameraParams)) {
            return false;
        }
        applyRecordConfig();
        if (flashOn) {
            cameraHelper.setTorch(true);
        }
        startPreviewIfReady();
        return true;
    }

    private void startPreviewIfReady() {
        if (cameraHelper.isOpen() && cameraPreview instanceof VideoRecorderSurfaceView) {
            SurfaceTexture texture = ((VideoRecorderSurfaceView) cameraPreview).getPreviewTexture();
            if (texture != null) {
                cameraHelper.startPreview(texture, this);
            }
        }
    }

    @Override
    public void onPreviewTextureReady(SurfaceTexture texture) {
        startPreviewIfReady();
    }

    /** A preview frame; each arrives in its own array, so subclasses may keep it. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        onRenderSizeChanged();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraHelper.release();
        onSurfaceReleased();
    }
}
