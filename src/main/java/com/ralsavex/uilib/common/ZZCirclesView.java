package com.ralsavex.uilib.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page indicator dots; the chosen page's dot is drawn in the outstanding colour.
 */
public class ZZCirclesView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int outstandingColor = 0xFF000000;
    private int defaultColor = 0xFFCCCCCC;
    // stroke width of the dots; 0 draws them filled
    private int strokeWidth;
    private int diameter = 12;
    // whether a single page still shows its dot
    private boolean showSingle = true;
    private boolean animEnabled = true;
    private int numbers;
    private int chosePosition;

    public ZZCirclesView(Context context) {
        super(context);
    }

    public ZZCirclesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colours of the chosen and other dots, the stroke width (0 = filled) and the dot size in px. */
    public void setCircleStyle(int outstandingColor, int defaultColor, int strokeWidth, int diameter) {
        this.outstandingColor = outstandingColor;
        this.defaultColor = defaultColor;
        this.strokeWidth = strokeWidth;
        this.diameter = diameter;
        requestLayout();
        invalidate();
    }

    public void setCircleOption(boolean showSingle) {
        this.showSingle = showSingle;
        invalidate();
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
        invalidate();
    }

    public void setOutstandingColor(int color) {
        outstandingColor = color;
        invalidate();
    }

    public void setAnimEnabled(boolean enabled) {
        animEnabled = enabled;
    }

    public void setNumbers(int numbers) {
        this.numbers = Math.max(0, numbers);
        requestLayout();
        invalidate();
    }

    public void setChosePosition(int position) {
        chosePosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // dots are one diameter apart
        int width = numbers <= 0 ? 0 : diameter * (2 * numbers - 1);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(diameter + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (numbers <= 0 || (numbers == 1 && !showSingle)) {
            return;
        }
        float radius = diameter / 2f;
        paint.setStyle(strokeWidth > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < numbers; i++) {
            paint.setColor(i == chosePosition ? outstandingColor : defaultColor);
            canvas.drawCircle(getPaddingLeft() + radius + i * 2 * diameter, cy, radius - strokeWidth / 2f, paint);
        }
    }
}
