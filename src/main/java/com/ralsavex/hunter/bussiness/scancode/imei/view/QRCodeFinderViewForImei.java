/*
 * Scanner finder overlay that darkens the whole view except a fixed rounded rectangle and outlines
 * that rectangle in white. The constructor sizes the rectangle. initFrame turns that size and the
 * fixed offsets into bounds, paints and the mask path. onDraw only paints the two prepared shapes,
 * so initFrame must run before any drawing.
 */
package com.ralsavex.hunter.bussiness.scancode.imei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.coreutils.interf.DpConverter;
import com.ralsavex.uilib.zxing.QRCodeFinderView;

import app.lib.util.AppHolder;

public class QRCodeFinderViewForImei extends QRCodeFinderView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int rectWidth;
    private int rectHeight;
    private int rectLeft;
    private int rectTop;
    private int rectRight;
    private int rectBottom;

    private Paint maskPaint;
    private Paint strokePaint;
    private Path maskPath;
    private RectF frameRect;

    /**
     * Computed once in pixels when the class loads; the left margin and the top of the frame both
     * come from these two values.
     */
    private static final int horizontalMargin = (int) AppHolder.dimen.dp2px((float) 12);
    private static final int verticalOffset = (int) AppHolder.dimen.dp2px((float) 176);

    public QRCodeFinderViewForImei(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Width and height must be set before initFrame, which derives the bounds from them. For
        // example, a 1080 px display at 3 px per dp gives a margin of 36, a width of 1080 - 72 =
        // 1008, a height of 300 and a top of 528, so the frame runs from 36,528 to 1044,828.
        rectWidth = AppHolder.device.getDisplayWidth() - 2 * horizontalMargin;
        rectHeight = (int) AppHolder.dimen.dp2px((float) 100);
        initFrame();
    }

    private void initFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rectLeft = horizontalMargin;
        rectTop = verticalOffset;
        rectRight = rectLeft + rectWidth;
        rectBottom = rectTop + rectHeight;

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.parseColor("#B31C1D22"));
        frameRect = new RectF(rectLeft, rectTop, rectRight, rectBottom);
        maskPath = new Path();
        DpConverter converter = AppHolder.dimen;
        // This 4 dp corner radius must match the radius used in onDraw so that the mask hole and
        // the outline line up.
        maskPath.addRoundRect(frameRect, converter.dp2px((float) 4), converter.dp2px((float) 4), Path.Direction.CW);
        // inverse fill darkens everything outside the rounded frame
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(converter.dp2px((float) 1));
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7954, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // super.onDraw is not called, so this method draws only the mask and the outline. The mask
        // goes first so the stroke lies on top of it.
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRoundRect(frameRect, AppHolder.dimen.dp2px((float) 4), AppHolder.dimen.dp2px((float) 4), strokePaint);

    }
}
