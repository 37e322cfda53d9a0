package com.ralsavex.uilib.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ralsavex.uilib.zxing.camera.CameraManager;

/**
 * Overlay of the QR scanner: dims everything outside the scan frame and draws the frame's
 * corners and a moving scan line.
 */
public class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = Color.WHITE;
    private static final long ANIMATION_DELAY = 16L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int scanLineY = -1;
    private CameraManager cameraManager;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The scan frame: a centred square, 60% of the view's shorter side. */
    /** The camera whose scan area this view frames; without one a centred square is used. */
    public void setCameraManger(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public Rect getFramingRect() {
        Rect area = cameraManager == null ? null : cameraManager.getFramingRect();
        if (area != null) {
            frame.set(area);
            return frame;
        }
        int side = Math.min(getWidth(), getHeight()) * 3 / 5;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        frame.set(left, top, left + side, top + side);
        return frame;
    }

    /** Redraws the overlay, e.g. after a scan result. */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = getFramingRect();
        if (rect.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, rect.top, paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, paint);
        canvas.drawRect(0, rect.bottom, width, height, paint);

        // Corner marks, 1/8 of the frame long.
        paint.setColor(FRAME_COLOR);
        int len = rect.width() / 8;
        int thick = Math.max(4, len / 8);
        canvas.drawRect(rect.left, rect.top, rect.left + len, rect.top + thick, paint);
        canvas.drawRect(rect.left, rect.top, rect.left + thick, rect.top + len, paint);
        canvas.drawRect(rect.right - len, rect.top, rect.right, rect.top + thick, paint);
        canvas.drawRect(rect.right - thick, rect.top, rect.right, rect.top + len, paint);
        canvas.drawRect(rect.left, rect.bottom - thick, rect.left + len, rect.bottom, paint);
        canvas.drawRect(rect.left, rect.bottom - len, rect.left + thick, rect.bottom, paint);
        canvas.drawRect(rect.right - len, rect.bottom - thick, rect.right, rect.bottom, paint);
        canvas.drawRect(rect.right - thick, rect.bottom - len, rect.right, rect.bottom, paint);

        // The scan line runs top to bottom and starts over.
        if (scanLineY < rect.top || scanLineY >= rect.bottom) {
            scanLineY = rect.top;
        }
        canvas.drawRect(rect.left + thick, scanLineY, rect.right - thick, scanLineY + 2, paint);
        scanLineY += Math.max(1, rect.height() / 120);
        postInvalidateDelayed(ANIMATION_DELAY, rect.left, rect.top, rect.right, rect.bottom);
    }
}
