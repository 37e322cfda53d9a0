package com.ralsavex.hunter.common.ui.home;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws its text on a rounded badge of fixed height, centred on the line. The seven-argument form
 * draws one half of a two-part badge: the left part rounds its left corners, the right part its
 * right corners and has a border.
 */
public class RoundBackgroundSpan extends ReplacementSpan {

    private static final int BOTH = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    private final int bgColor;
    private final int textColor;
    private final int radius;
    private final int height;
    private final int strokeColor;
    private final int side;
    private final int padding;

    public RoundBackgroundSpan(int bgColor, int textColor, int radius, int height) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
        this.height = height;
        this.strokeColor = bgColor;
        this.side = BOTH;
        this.padding = radius * 2;
    }

    public RoundBackgroundSpan(int bgColor, int radius, int height, int textColor, int strokeColor,
                               int borderColor, boolean left) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
        this.height = height;
        this.strokeColor = left ? strokeColor : borderColor;
        this.side = left ? LEFT : RIGHT;
        this.padding = radius * 2;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end)) + padding * 2;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        float width = paint.measureText(text, start, end) + padding * 2;
        float centerY = (top + bottom) / 2f;
        RectF rect = new RectF(x, centerY - height / 2f, x + width, centerY + height / 2f);
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();

        float[] radii;
        if (side == LEFT) {
            radii = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
        } else if (side == RIGHT) {
            radii = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
        } else {
            radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        }
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawPath(path, paint);
        if (strokeColor != bgColor) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            canvas.drawPath(path, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = centerY - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, start, end, x + padding, baseline, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
