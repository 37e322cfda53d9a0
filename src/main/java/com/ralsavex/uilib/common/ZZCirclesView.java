package com.ralsavex.uilib.common;

import android.animation.ArgbEvaluator;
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
    // While the pager is dragged: the dots it leaves and enters and their shares of the highlight.
    private int scrollFrom = -1;
    private int scrollTo = -1;
    private float fromRate;
    private float toRate;
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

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
        scrollFrom = scrollTo = -1;
        invalidate();
    }

    /** Shares the highlight between two dots while the pager scrolls; rates run from 0 to 1. */
    public void setScrollProgress(int from, int to, float fromRate, float toRate) {
        if (!animEnabled) {
            setChosePosition(fromRate >= toRate ? from : to);
            return;
        }
        scrollFrom = from;
        scrollTo = to;
        this.fromRate = fromRate;
        this.toRate = toRate;
        invalidate();
    }

    private int colorOf(int i) {
        if (scrollFrom >= 0 && (i == scrollFrom || i == scrollTo)) {
            float rate = i == scrollFrom ? fromRate : toRate;
            return (Integer) evaluator.evaluate(Math.max(0f, Math.min(1f, rate)), defaultColor, outstandingColor);
        }
        return i == chosePosition && scrollFrom < 0 ? outstandingColor : defaultColor;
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
            paint.setColor(colorOf(i));
            canvas.drawCircle(getPaddingLeft() + radius + i * 2 * diameter, cy, radius - strokeWidth / 2f, paint);
        }
    }
}
