/*
 * ImageSpan that draws its drawable vertically centred on the font box of its text line instead of
 * sitting on the baseline. Only drawing is changed; the span's size still comes from ImageSpan.
 */
package app.text.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 使图片居中
 *
 */
public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 39178, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The centre of the font box is (y + descent + y + ascent) / 2, since ascent is negative,
        // and subtracting half the drawable height aligns the two centres. Example: y 100, ascent
        // -40 and descent 10 give 85; a drawable with bounds bottom 30 is shifted to 70 and spans
        // 70 to 100. Bounds are assumed to start at 0.
        int transY = (y + y + fm.descent + fm.ascent) / 2 - b.getBounds().bottom / 2;  //计算y方向的位移
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x, transY);  //绘制图片位移一段距离
        b.draw(canvas);
        canvas.restore();
    }
}
