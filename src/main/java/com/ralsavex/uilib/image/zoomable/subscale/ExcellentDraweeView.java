package com.ralsavex.uilib.image.zoomable.subscale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco drawee the user can zoom (pinch or double tap, 1x to 3x) and pan. The image is laid
 * out fit-center from the size given to {@link #update(int, int)}; taps are reported on the photo
 * and on the view.
 */
public class ExcellentDraweeView extends SimpleDraweeView {

    private static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean enableDraweeMatrix = true;
    private int imageWidth;
    private int imageHeight;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;

    public ExcellentDraweeView(Context context) {
        this(context, null);
    }

    public ExcellentDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExcellentDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > 1f) {
                    matrix.postTranslate(-dx, -dy);
                    fixBounds();
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1f) {
                    matrix.reset();
                    invalidate();
                } else {
                    zoomBy(MAX_SCALE / 1.5f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /** Turns zooming on or off; turning it off resets the zoom. */
    public void setEnableDraweeMatrix(boolean enable) {
        enableDraweeMatrix = enable;
        if (!enable) {
            matrix.reset();
            invalidate();
        }
    }

    /** The size of the shown image, used to place it and to find taps on it. */
    public void update(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        matrix.reset();
        invalidate();
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (!enableDraweeMatrix) {
            return;
        }
        float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * factor));
        float applied = target / getScale();
        matrix.postScale(applied, applied, focusX, focusY);
        fixBounds();
        invalidate();
    }

    /** Keeps the zoomed view from being dragged past its edges. */
    private void fixBounds() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.left > 0) dx = -rect.left;
        else if (rect.right < getWidth()) dx = getWidth() - rect.right;
        if (rect.top > 0) dy = -rect.top;
        else if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
        matrix.postTranslate(dx, dy);
    }

    /** The fit-center rectangle of the image on screen, with the current zoom applied. */
    private RectF displayRect() {
        float w = getWidth();
        float h = getHeight();
        if (imageWidth > 0 && imageHeight > 0 && w > 0 && h > 0) {
            float scale = Math.min(w / imageWidth, h / imageHeight);
            float iw = imageWidth * scale;
            float ih = imageHeight * scale;
            imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
        } else {
            imageRect.set(0, 0, w, h);
        }
        matrix.mapRect(imageRect);
        return imageRect;
    }

    private void onTap(float x, float y) {
        RectF rect = displayRect();
        if (photoTapListener != null && rect.width() > 0 && rect.height() > 0 && rect.contains(x, y)) {
            photoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
            return;
        }
        if (viewTapListener != null) {
            viewTapListener.onViewTap(this, x, y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getScale() > 1f && getParent() != null) {
            // While zoomed in, a parent pager must not take the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!enableDraweeMatrix) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
