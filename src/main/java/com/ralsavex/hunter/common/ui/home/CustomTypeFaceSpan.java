/*
 * Span that swaps the paint's typeface for one fixed Typeface both when text is measured and when
 * it is drawn, so width and rendering agree. Both overrides pass to one static helper. When the
 * new typeface lacks a bold or italic style the paint already had, the helper fakes that style.
 */
package com.ralsavex.hunter.common.ui.home;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义字体
 */
public class CustomTypeFaceSpan extends TypefaceSpan {

    /**
     * Robust hot-patch hook: when a patch is installed here, each PatchProxy.proxy call reports
     * isSupported and the method returns early, so the patched body runs instead.
     */
    static public ChangeQuickRedirect changeQuickRedirect;
    /**
     * Applied by both updateDrawState and updateMeasureState; the family string only goes to the
     * superclass.
     */
    private final Typeface typeface;

    public CustomTypeFaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    /**
     * 设置自定义字体
     */
    private static void applyTypeface(Paint paint, Typeface tf) {
        if (PatchProxy.proxy(new Object[]{paint, tf}, null, changeQuickRedirect, true, 10353, new Class[]{Paint.class, Typeface.class}, Void.TYPE).isSupported) {
            return;
        }
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Style bits the paint had that the new typeface lacks. For example, an old BOLD_ITALIC
        // (3) with a plain tf (0) gives 3, so both fake bold and the -0.25 skew are turned on.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 10351, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        if (PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 10352, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }
        applyTypeface(paint, typeface);
    }

}
