/*
 * Draws a dimmed overlay across the whole view except a rounded-rectangle window, then outlines
 * that window with a thin white stroke. Each constructor sets the window's size first, and
 * initClipDrawing then fixes its position from the static margins and builds the path and both
 * paints once, so onDraw only replays them. getClipRect exposes the same bounds, so callers can
 * match what is shown to the window.
 */
package com.ralsavex.hunter.bussiness.scancode.imei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util2.UtilsRegistry;

public class ClipViewNew extends View {
    private Paint maskPaint;
    private int clipLeft, clipTop, clipRight, clipBottom;
    /**
     * This is the same toPixels(12.0F) value that each constructor subtracts twice from the screen
     * width, so the window's right edge sits the same distance from the screen's right side.
     */
    private static final int sideMargin = UtilsRegistry.valueConverter.toPixels(12.0F);
    private static final int topMargin = UtilsRegistry.valueConverter.toPixels(176.0F);
    private int clipWidth;
    private int clipHeight;
    private RectF clipRectF;
    private Path clipPath;
    private Paint borderPaint;

    public ClipViewNew(Context context) {
        super(context);
        // clipWidth and clipHeight must be set before initClipDrawing runs, because it reads both
        // to place the window; in the other order the rectangle would be empty.
        clipWidth = UtilsRegistry.screenUtils.getScreenWidth() - UtilsRegistry.valueConverter.toPixels(12.0F) * 2;
        clipHeight = UtilsRegistry.valueConverter.toPixels(55.0F);
        initClipDrawing();
    }

    public ClipViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipWidth = UtilsRegistry.screenUtils.getScreenWidth() - UtilsRegistry.valueConverter.toPixels(12.0F) * 2;
        clipHeight = UtilsRegistry.valueConverter.toPixels(55.0F);
        initClipDrawing();
    }

    public ClipViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipWidth = UtilsRegistry.screenUtils.getScreenWidth() - UtilsRegistry.valueConverter.toPixels(12.0F) * 2;
        clipHeight = UtilsRegistry.valueConverter.toPixels(55.0F);
        initClipDrawing();
    }

    /**
     * Example: with a screen width of 1080 and a margin of 36, clipWidth is 1008, so the window
     * runs from x = 36 to x = 1044.
     */
    private void initClipDrawing() {
        clipLeft = sideMargin;
        clipTop = topMargin;
        clipRight = clipLeft + clipWidth;
        clipBottom = clipTop + clipHeight;

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        //扫码区域以外的半透明黑色
        maskPaint.setColor(Color.parseColor("#B31C1D22"));
        clipRectF = new RectF(clipLeft, clipTop, clipRight, clipBottom);
        clipPath = new Path();
        clipPath.addRoundRect(clipRectF, UtilsRegistry.valueConverter.toPixels(4.0F), UtilsRegistry.valueConverter.toPixels(4.0F), Path.Direction.CW);
        // INVERSE_WINDING makes filling this path paint everything outside the rounded rectangle,
        // which is what leaves the window unmasked.
        clipPath.setFillType(Path.FillType.INVERSE_WINDING);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(UtilsRegistry.valueConverter.toPixels(1.0F));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * A new Rect is returned on each call, so a caller changing it does not move the window; the
     * rounded corners are not part of it.
     */
    public Rect getClipRect() {
        Rect ret = new Rect();
        ret.left = clipLeft;
        ret.right = clipRight;
        ret.top = clipTop;
        ret.bottom = clipBottom;
        return ret;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //扫码区域以外画半透明
        canvas.drawPath(clipPath, maskPaint);
        // The border is drawn after the mask so it sits on top, and it uses the path's corner
        // radius so the outline follows the edge of the hole.
        canvas.drawRoundRect(clipRectF, UtilsRegistry.valueConverter.toPixels(4.0F), UtilsRegistry.valueConverter.toPixels(4.0F), borderPaint);
    }
}
