/*
 * Draws one rectangle over the whole view: a white outline when the view is selected and a partly
 * transparent black fill otherwise, so it can mark a chosen item or dim the rest.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.common.util.ServiceLocator;

public class ZZRectangleView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    private int maskColor;
    private int strokeWidth;

    public ZZRectangleView(Context context) {
        this(context, null);
    }

    public ZZRectangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZZRectangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        maskColor = Color.parseColor("#B3000000");
        paint = new Paint();
        paint.setAntiAlias(true);
        // Stroke width for the selected outline, 2 dp converted to pixels once when the view is
        // built.
        strokeWidth = ServiceLocator.dimension().dp2px(2.0F);
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 36140, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 36141, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Colour and style are set again on every draw because the single Paint serves both
        // states; in fill style the stroke width is ignored.
        if (isSelected()) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((float) strokeWidth);
        } else {
            paint.setColor(maskColor);
            paint.setStyle(Paint.Style.FILL);
        }
        // The rectangle spans the measured size from the top-left corner, so the outline's stroke,
        // centred on that edge, straddles the view border.
        canvas.drawRect(0.0f, 0.0f, (float) w, (float) h, paint);
    }
}
