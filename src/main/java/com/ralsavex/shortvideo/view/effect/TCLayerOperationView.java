package com.ralsavex.shortvideo.view.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * One overlay layer (paster or word bubble) over the video preview: an image drawn around a
 * center point with a rotation and a scale, shown between a start and an end time. While
 * editable it draws a frame; dragging moves the image, a tap on the frame's top-left corner
 * asks the listener to delete the layer, and a plain tap clicks the view.
 */
public class TCLayerOperationView extends View {

    /** Told when the user changed or wants to delete the selected layer. */
    public interface LayerOperationListener {
        void onLayerChanged();

        void onDeleteClick();
    }

    private static final float DELETE_AREA = 48f;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    private Bitmap bitmap;
    private float centerX;
    private float centerY;
    private float rotate;
    private float scale = 1f;
    private long startTime;
    private long endTime;
    private boolean editable;
    private LayerOperationListener listener;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;

    public TCLayerOperationView(Context context) {
        this(context, null);
    }

    public TCLayerOperationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCLayerOperationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f);
        framePaint.setColor(Color.WHITE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setCenterPosition(float x, float y) {
        centerX = x;
        centerY = y;
        invalidate();
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setImageRotate(float degrees) {
        rotate = degrees;
        invalidate();
    }

    public float getImageRotate() {
        return rotate;
    }

    public void setImageScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    public float getImageScale() {
        return scale;
    }

    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /** True when timeMs lies within the layer's time range, ends included. */
    public boolean isVisibleAtTime(long timeMs) {
        return timeMs >= startTime && timeMs <= endTime;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setOperationViewClickListener(LayerOperationListener listener) {
        this.listener = listener;
    }

    /** The image as shown: scaled and rotated, or null without an image. */
    public Bitmap getRotateBitmap() {
        if (bitmap == null) {
            return null;
        }
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        m.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** Left edge of the shown image's bounds, in this view's pixels. */
    public float getImageX() {
        return getImageBounds().left;
    }

    /** Top edge of the shown image's bounds, in this view's pixels. */
    public float getImageY() {
        return getImageBounds().top;
    }

    /** Width of the shown image's bounds, in pixels. */
    public float getImageWidth() {
        return getImageBounds().width();
    }

    private Matrix buildMatrix() {
        matrix.reset();
        if (bitmap != null) {
            matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postScale(scale, scale);
            matrix.postRotate(rotate);
            matrix.postTranslate(centerX, centerY);
        }
        return matrix;
    }

    private RectF getImageBounds() {
        RectF rect = new RectF();
        if (bitmap != null) {
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            buildMatrix().mapRect(rect);
        }
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, buildMatrix(), bitmapPaint);
        if (editable) {
            canvas.drawRect(getImageBounds(), framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF bounds = getImageBounds();
                bounds.inset(-DELETE_AREA / 2, -DELETE_AREA / 2);
                // Touches outside the image go to the layers below or the group.
                if (!bounds.contains(x, y)) {
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!editable) {
                    return true;
                }
                if (Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                if (moved) {
                    setCenterPosition(centerX + x - lastX, centerY + y - lastY);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    if (listener != null) {
                        listener.onLayerChanged();
                    }
                } else if (editable && isInDeleteArea(x, y)) {
                    if (listener != null) {
                        listener.onDeleteClick();
                    }
                } else {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean isInDeleteArea(float x, float y) {
        RectF bounds = getImageBounds();
        return Math.abs(x - bounds.left) <= DELETE_AREA / 2 && Math.abs(y - bounds.top) <= DELETE_AREA / 2;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
