package com.ralsavex.wizcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Camera preview widget on the device camera: start/stop open and release the camera, the
 * preview fills the view's width, and a capture delivers a JPEG to the CameraListener, cropped to
 * the view's aspect ratio when crop output is on.
 * Facing: 0 back, 1 front. Flash: 0 off, 1 on, 2 auto, 3 torch. Method: 0 standard shot, 1 still
 * frame from the preview.
 */
public class CameraView extends FrameLayout {
    private static final String TAG = "CameraView";

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_AUTO = 2;
    public static final int FLASH_TORCH = 3;
    public static final int METHOD_STANDARD = 0;
    public static final int METHOD_STILL = 1;

    private final SurfaceViewPreview preview;
    private Camera camera;
    private int cameraId = -1;
    private int facing = FACING_BACK;
    private int flash = FLASH_OFF;
    private int method = METHOD_STANDARD;
    private boolean cropOutput;
    private boolean previewing;
    private int displayOrientation;
    private CameraListener cameraListener = new CameraListener() {
    };
    private CameraErrorListener errorListener;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preview = new SurfaceViewPreview(context, this);
        preview.setCallback(new CameraPreviewBase.Callback() {
            @Override
            public void onSurfaceChanged() {
                startPreview();
            }
        });
    }

    public void setCameraListener(CameraListener listener) {
        cameraListener = listener != null ? listener : new CameraListener() {
        };
    }

    public void setErrorListener(CameraErrorListener listener) {
        errorListener = listener;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setCropOutput(boolean cropOutput) {
        this.cropOutput = cropOutput;
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
        applyFlash();
    }

    /** Switches between back and front camera and returns the new facing. */
    public int toggleFacing() {
        facing = facing == FACING_BACK ? FACING_FRONT : FACING_BACK;
        if (camera != null) {
            stop();
            start();
        }
        return facing;
    }

    /** Opens the camera of the current facing; the preview starts once the surface is ready. */
    public void start() {
        if (camera != null) {
            return;
        }
        try {
            cameraId = findCameraId(facing);
            camera = cameraId >= 0 ? Camera.open(cameraId) : null;
            if (camera == null) {
                throw new IllegalStateException("no camera for facing " + facing);
            }
            setupParameters();
            cameraListener.onCameraOpened(true);
            if (preview.isReady()) {
                startPreview();
            }
        } catch (Exception e) {
            releaseCamera();
            dispatchError(e);
            cameraListener.onCameraOpened(false);
        }
    }

    /** Stops the preview and releases the camera. */
    public void stop() {
        if (camera == null) {
            return;
        }
        releaseCamera();
        cameraListener.onCameraClosed();
    }

    /** Takes a picture with the current method; the JPEG arrives in onPictureTaken. */
    public void captureImage() {
        if (camera == null || !previewing) {
            dispatchEvent("capture", "camera not previewing");
            return;
        }
        try {
            if (method == METHOD_STILL) {
                camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera cam) {
                        onStillFrame(data, cam);
                    }
                });
            } else {
                previewing = false;
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera cam) {
                        deliverPicture(rotateJpeg(data, getOutputRotation()));
                        // takePicture stops the preview, so it is started again.
                        startPreview();
                    }
                });
            }
        } catch (RuntimeException e) {
            dispatchError(e);
        }
    }

    private void onStillFrame(byte[] data, Camera cam) {
        try {
            Camera.Size size = cam.getParameters().getPreviewSize();
            int rotation = getOutputRotation();
            byte[] frame = new YuvFrameRotator(data, size.width, size.height, rotation).getData();
            boolean swap = rotation % 180 != 0;
            int width = swap ? size.height : size.width;
            int height = swap ? size.width : size.height;
            YuvImage image = new YuvImage(frame, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 90, out);
            deliverPicture(out.toByteArray());
        } catch (RuntimeException e) {
            dispatchError(e);
        }
    }

    private void deliverPicture(byte[] jpeg) {
        cameraListener.onPictureTaken(cropOutput ? cropToView(jpeg) : jpeg);
    }

    /** Cuts the centre of the picture to the aspect ratio of this view. */
    private byte[] cropToView(byte[] jpeg) {
        if (getWidth() == 0 || getHeight() == 0) {
            return jpeg;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            return jpeg;
        }
        float viewRatio = (float) getWidth() / getHeight();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = (int) (width / viewRatio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) (height * viewRatio);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private byte[] rotateJpeg(byte[] jpeg, int rotation) {
        if (rotation == 0 || jpeg == null) {
            return jpeg;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            return jpeg;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private void setupParameters() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = getDisplayRotationDegrees();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            displayOrientation = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(displayOrientation);

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
            // The surface is laid out upright, so a sideways camera gets the swapped size.
            boolean swap = displayOrientation % 180 != 0;
            preview.onPreviewSizeChanged(swap ? size.height : size.width, swap ? size.width : size.height, displayOrientation);
        }
        applyFlash();
    }

    /** The largest 4:3 size, or the largest of all when there is none. */
    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            if (largest == null || size.width * size.height > largest.width * largest.height) {
                largest = size;
            }
            if (size.width * 3 == size.height * 4 && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : largest;
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            String mode;
            switch (flash) {
                case FLASH_ON:
                    mode = Camera.Parameters.FLASH_MODE_ON;
                    break;
                case FLASH_AUTO:
                    mode = Camera.Parameters.FLASH_MODE_AUTO;
                    break;
                case FLASH_TORCH:
                    mode = Camera.Parameters.FLASH_MODE_TORCH;
                    break;
                default:
                    mode = Camera.Parameters.FLASH_MODE_OFF;
                    break;
            }
            List<String> supported = parameters.getSupportedFlashModes();
            if (supported != null && supported.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            dispatchError(e);
        }
    }

    private void startPreview() {
        if (camera == null || !preview.isReady()) {
            return;
        }
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            previewing = false;
            dispatchError(e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
                // The camera may already be in an error state; it is released below anyway.
            }
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    /** Clockwise rotation that makes a sensor picture upright. */
    private int getOutputRotation() {
        if (cameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = getDisplayRotationDegrees();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private int getDisplayRotationDegrees() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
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

    private static int findCameraId(int facing) {
        int wanted = facing == FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return -1;
    }

    private void dispatchError(Exception e) {
        WizCameraLogger.logError(TAG, "camera failure", e);
        if (errorListener != null) {
            errorListener.onCameraError(e);
        }
    }

    private void dispatchEvent(String type, String info) {
        if (errorListener != null) {
            errorListener.onCameraEvent(type, info);
        }
    }
}
