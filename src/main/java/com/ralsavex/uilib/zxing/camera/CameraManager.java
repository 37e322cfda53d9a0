package com.ralsavex.uilib.zxing.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ralsavex.uilib.zxing.decoding.CaptureCallback;
import com.ralsavex.uilib.zxing.decoding.DecodeCallback;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera for a scanner page, runs its preview on the page's surface, hands single
 * preview frames to the decoder and switches the torch. The scan area comes from the page.
 */
public final class CameraManager {

    /** The page's scan area for a screen size. */
    private interface FramingSource {
        Rect getFramingRect(Point screenResolution);
    }

    private final Context context;
    private final FramingSource framingSource;
    private final CameraConfigManager configManager = new CameraConfigManager();
    private final CameraPreviewCallback previewCallback;
    private Camera camera;
    private boolean previewing;
    /** A frame was asked for; it is delivered once the preview runs. */
    private boolean frameRequested;

    private CameraManager(Context context, FramingSource framingSource) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.framingSource = framingSource;
        this.previewCallback = new CameraPreviewCallback(configManager, true);
    }

    public static CameraManager create(Context context, final CaptureCallback callback) {
        return new CameraManager(context, new FramingSource() {
            @Override
            public Rect getFramingRect(Point screenResolution) {
                return callback.getFramingRect(screenResolution);
            }
        });
    }

    public static CameraManager create(Context context, final DecodeCallback callback) {
        return new CameraManager(context, new FramingSource() {
            @Override
            public Rect getFramingRect(Point screenResolution) {
                return callback.getFramingRect(screenResolution);
            }
        });
    }

    /** Same as create. */
    public static CameraManager init(Context context, DecodeCallback callback) {
        return create(context, callback);
    }

    /**
     * Opens the camera (once) and shows its preview on the holder's surface. Throws a
     * RuntimeException when the camera cannot be opened, e.g. without permission.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        configManager.initFromCameraParameters(camera);
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Starts the preview if it is not running; either way the torch ends up off. */
    public void startPreview() {
        if (camera == null) {
            return;
        }
        setTorch(false);
        if (!previewing) {
            camera.startPreview();
            previewing = true;
            if (frameRequested) {
                camera.setOneShotPreviewCallback(previewCallback);
            }
        }
    }

    /** Turns the preview to the activity's orientation, then starts it. */
    public void startPreview(Activity activity) {
        adjustOrientation(activity);
        startPreview();
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            frameRequested = false;
            previewing = false;
        }
    }

    /** Same as adjustOrientation. */
    public void configure(Activity activity) {
        adjustOrientation(activity);
    }

    /** Same as adjustOrientation. */
    public void bindActivity(Activity activity) {
        adjustOrientation(activity);
    }

    /** Rotates the preview so it is upright for the activity's current display rotation. */
    public void adjustOrientation(Activity activity) {
        if (camera == null || activity == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
    }

    /**
     * The next preview frame goes to handler as message what (arg1/arg2: size, obj: bytes); asked
     * before the preview starts, it comes once it does.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        previewCallback.setHandler(handler, what);
        frameRequested = true;
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void enableTorch() {
        setTorch(true);
    }

    public void openLight() {
        setTorch(true);
    }

    public void turnOnLight() {
        setTorch(true);
    }

    public void closeLight() {
        setTorch(false);
    }

    public void offLight() {
        setTorch(false);
    }

    public void turnOffLight() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public Point getScreenResolution() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public Point getCameraResolution() {
        return configManager.getCameraResolution();
    }

    /** The scan area the page gives for the screen size, in screen pixels. */
    public Rect getFramingRect() {
        return framingSource.getFramingRect(getScreenResolution());
    }
}
