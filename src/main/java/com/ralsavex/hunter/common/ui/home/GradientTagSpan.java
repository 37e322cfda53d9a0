/*
 * Replacement span that draws its text as a tag: a rounded rectangle filled with a left-to-right
 * linear gradient, with an optional outline, and the text on top in its own color. getSize
 * measures the text, adds margins and padding, and stores the total in textWidth. draw reuses that
 * stored width for the gradient and the background, so getSize must have run for the same text
 * before draw. The two paints are created once per span and set up again on each draw.
 */
package com.ralsavex.hunter.common.ui.home;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util2.UtilsRegistry;

public class GradientTagSpan extends ReplacementSpan {

    static public ChangeQuickRedirect changeQuickRedirect;
    private int gradientStart;
    Paint fillPaint;
    Paint strokePaint;
    private int marginLeft;
    private int textColor;
    private int gradientEnd;
    private int textWidth;
    private int height;
    private int borderColor;
    private boolean bordered;
    /**
     * One dp of horizontal padding in pixels. getSize adds it on both sides; draw adds it once
     * before the text.
     */
    private float padding = UtilsRegistry.dimensionUtils.toPixels(1);

    public GradientTagSpan(int textColor, int marginLeft, int height, int gradientStart, int gradientEnd, int borderColor, boolean bordered) {
        fillPaint = new Paint();
        strokePaint = new Paint();
        this.marginLeft = marginLeft;
        this.textColor = textColor;
        this.height = height;
        this.gradientStart = gradientStart;
        this.gradientEnd = gradientEnd;
        this.borderColor = borderColor;
        this.bordered = bordered;
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(this.borderColor);
        // One-pixel outline, drawn only when bordered is true.
        strokePaint.setStrokeWidth(1);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 10355, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // The host paint gets textColor here, and the text below is drawn with this paint, not
        // with fillPaint.
        paint.setColor(textColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setTypeface(Typeface.DEFAULT_BOLD);
        float textHeight = paint.descent() - paint.ascent();
        // Extra vertical room the tag height adds over the font's ascent-to-descent height. It is
        // negative when height is smaller than the text.
        float heightOffset = this.height - textHeight;
        float heightWithoutText = heightOffset;
        // The gradient runs horizontally from x to x + textWidth, start color on the left and end
        // color on the right. Vertically it runs from heightWithoutText above the ascent down to
        // the descent. CLAMP holds the end colors outside that range.
        Shader shader = new LinearGradient(x, y + paint.ascent() - heightWithoutText, x + textWidth, y + paint.descent(), new int[]{gradientStart, gradientEnd},
                new float[]{0, 1}, Shader.TileMode.CLAMP);

        fillPaint.setShader(shader);
        // The background runs from the line top down to 2 px above the descent, and across the
        // width computed in getSize.
        RectF rectF = new RectF(x, top, x + textWidth, y + paint.descent() - 2);
        float dpToPx = UtilsRegistry.dimensionUtils.toPixels(3);
        canvas.drawRoundRect(rectF, dpToPx, dpToPx, fillPaint);
        if (bordered) {
            // The outline is shifted 1 px right and down, then the translation is undone so later
            // drawing on this canvas is not offset.
            canvas.translate(1, 1);
            canvas.drawRoundRect(rectF, dpToPx, dpToPx, strokePaint);
            canvas.translate(-1, -1);
        }

        fillPaint.setColor(textColor);
        // The text starts after the left margin plus padding. Its baseline rises by half the extra
        // height plus 1 dp, which centres it in the taller tag.
        canvas.drawText(text, start, end, padding + (x + marginLeft),
                y - heightWithoutText / 2 - UtilsRegistry.dimensionUtils.toPixels(1), paint);

    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 10354, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // Width is the measured text plus marginLeft and padding on both sides. For example, 40 px
        // of text with marginLeft 6 and padding 3 gives 40 + 12 + 6 = 58. fm is left alone, so the
        // line keeps the font's height.
        textWidth = (int) ((paint.measureText(text, start, end)) + marginLeft * 2 + padding * 2);
        return textWidth;
    }

}
