package com.ralsavex.hunter.bussiness.scancode.imei.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralsavex.hunter.bussiness.scancode.imei.bitmap.BitmapSampler;
import com.ralsavex.module.scanner.media.FilePathResolver;

/**
 * Shows a picture under the ClipViewNew window. The picture can be dragged and pinched into the
 * window, and clip() returns the part of it inside the window.
 */
public class ClipViewLayout extends RelativeLayout {

    private final ImageView imageView;
    private final ClipViewNew clipView;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private String filePath;
    private float lastX;
    private float lastY;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        clipView = new ClipViewNew(context);
        addView(clipView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * Loads the picture behind uri, scaled to the window width and centred on the window. A uri
     * that resolves to no file leaves the view empty.
     */
    public void setImageSrc(Uri uri) {
        filePath = uri == null ? null : FilePathResolver.Companion.getPath(getContext(), uri);
        if (filePath == null) {
            return;
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        bitmap = BitmapSampler.decodeSampledBitmap(filePath, width, height);
        if (bitmap == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        Rect window = clipView.getClipRect();
        float scale = (float) window.width() / bitmap.getWidth();
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(window.left, window.centerY() - bitmap.getHeight() * scale / 2f);
        imageView.setImageMatrix(matrix);
    }

    /** Path of the file the picture was loaded from, or null before setImageSrc. */
    public String getFilePathFromUri() {
        return filePath;
    }

    /** The part of the picture inside the window, at screen size; null when nothing is loaded. */
    public Bitmap clip() {
        if (bitmap == null) {
            return null;
        }
        Rect window = clipView.getClipRect();
        Bitmap result = Bitmap.createBitmap(window.width(), window.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-window.left, -window.top);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging follows one finger; a pinch only scales.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            default:
                break;
        }
        return true;
    }
}
