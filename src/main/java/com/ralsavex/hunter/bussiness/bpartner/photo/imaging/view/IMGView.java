package com.ralsavex.hunter.bussiness.bpartner.photo.imaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralsavex.hunter.bussiness.bpartner.photo.imaging.core.IMGMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an image fitted to the view and, in BOX mode, lets the user drag red boxes over it to mark
 * defects. Boxes are kept in image coordinates, so saveBitmap draws them at the image's own size.
 */
public class IMGView extends View {

    /** Drags shorter than this (in view pixels) on either side do not make a box. */
    private static final float MIN_BOX_SIZE = 8f;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<RectF> boxes = new ArrayList<>();
    private final Matrix imageToView = new Matrix();
    private final Matrix viewToImage = new Matrix();

    private Bitmap bitmap;
    private IMGMode mode = IMGMode.NONE;
    private RectF dragging;
    private float downX, downY;

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boxPaint.setColor(0xFFFF0000);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        boxes.clear();
        dragging = null;
        updateMatrix();
        invalidate();
    }

    public void setMode(IMGMode mode) {
        this.mode = mode == null ? IMGMode.NONE : mode;
    }

    public IMGMode getMode() {
        return mode;
    }

    /** True once at least one defect box is drawn. */
    public boolean isMarked() {
        return !boxes.isEmpty();
    }

    /** The image at its own size with the boxes drawn on it; null when there is no image. */
    public Bitmap saveBitmap() {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        // The stroke keeps the width the user saw on screen.
        float[] scale = new float[9];
        viewToImage.getValues(scale);
        Paint paint = new Paint(boxPaint);
        paint.setStrokeWidth(boxPaint.getStrokeWidth() * (scale[Matrix.MSCALE_X] > 0 ? scale[Matrix.MSCALE_X] : 1f));
        for (RectF box : boxes) {
            canvas.drawRect(box, paint);
        }
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /** Fits the image inside the view, centred, keeping its aspect ratio. */
    private void updateMatrix() {
        imageToView.reset();
        viewToImage.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float dx = (getWidth() - bitmap.getWidth() * scale) / 2f;
        float dy = (getHeight() - bitmap.getHeight() * scale) / 2f;
        imageToView.setScale(scale, scale);
        imageToView.postTranslate(dx, dy);
        imageToView.invert(viewToImage);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(imageToView);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.restore();
        RectF r = new RectF();
        for (RectF box : boxes) {
            imageToView.mapRect(r, box);
            canvas.drawRect(r, boxPaint);
        }
        if (dragging != null) {
            canvas.drawRect(dragging, boxPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode != IMGMode.BOX || bitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragging = new RectF(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    dragging.set(Math.min(downX, x), Math.min(downY, y), Math.max(downX, x), Math.max(downY, y));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging != null && dragging.width() >= MIN_BOX_SIZE && dragging.height() >= MIN_BOX_SIZE) {
                    RectF box = new RectF();
                    viewToImage.mapRect(box, dragging);
                    // Only the part over the image counts.
                    if (box.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                        boxes.add(box);
                    }
                }
                dragging = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
