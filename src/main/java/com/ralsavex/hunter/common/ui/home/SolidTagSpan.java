/*
 * Replacement span that draws its text on a solid rounded-rectangle background of a given height.
 * getSize stores the tag width in textWidth and draw reads it back for the background, so each
 * draw relies on an earlier getSize for the same text. The background and the text are both
 * painted with the host paint, whose color is left at textColor afterwards.
 */
package com.ralsavex.hunter.common.ui.home;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util2.UtilsRegistry;

public class SolidTagSpan extends ReplacementSpan {

    static public ChangeQuickRedirect changeQuickRedirect;
    private int backgroundColor;
    private int textColor;
    private int textWidth;
    private int radius;
    private int height;
    /**
     * 1.5 dp of horizontal padding in pixels, added on each side of the text.
     */
    private float padding = UtilsRegistry.dimensionUtils.toPixels(1.5f);

    public SolidTagSpan(int backgroundColor, int textColor, int radius, int height) {
        this.backgroundColor = backgroundColor;
        this.radius = radius;
        this.textColor = textColor;
        this.height = height;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 10357, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        //内容区域的背景
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        float textHeight = paint.descent() - paint.ascent();
        // How much taller the tag is than the font's ascent-to-descent height.
        float heightOffset = this.height - textHeight;
        float heightWithoutText = heightOffset;
        // The bottom of the background sits on the descent and its top is raised above the ascent
        // by the extra height, so all the spare height lies above the glyphs.
        RectF rectF = new RectF(x, y + paint.ascent() - heightWithoutText, x + textWidth, y + paint.descent());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // The text is inset by radius plus padding, and its baseline rises by half the extra
        // height. For example, height 40 with text height 30 lifts it by 5 px.
        paint.setColor(textColor);
        //文字区域
        canvas.drawText(text, start, end, radius + x + padding, y - heightWithoutText / 2, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 10356, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // The corner radius also serves as the horizontal inset. Width = text + 2*radius +
        // 2*padding; for example, 50 px of text with radius 4 and padding 3 gives 50 + 8 + 6 = 64.
        textWidth = (int) (paint.measureText(text, start, end) + radius * 2 + padding * 2);
        return textWidth;

    }

}
