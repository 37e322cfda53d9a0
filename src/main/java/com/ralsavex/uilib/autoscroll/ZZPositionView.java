/*
 * Draws a row of count ring-shaped indicators and animates the move between them from a fractional
 * position. Each ring is an arc of 360 minus angle degrees around a square the size of the view's
 * height. setCurrentPercent stores the position and redraws. draw lays out the row and calls
 * drawItem once per index. drawItem finds the ring nearest the position and splits it into a
 * filled and an unfilled arc. All rings are built in the shared bgPath and percentPath and painted
 * with one shared Paint. Nothing is drawn until setCount receives at least 2.
 */
package com.ralsavex.uilib.autoscroll;

import com.ralsavex.hunter.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.common.util.ServiceLocator;

/**
 * 圆弧角指示器
 */
public class ZZPositionView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    Paint paint = new Paint();

    //每个豆子的角度
    private float angle = 45;
    /**
     * Number of rings. draw returns early below 2, which also keeps the count - 1 divisor in
     * drawItem from being zero.
     */
    private int count = 0;
    /**
     * Fractional position in ring units, e.g. 1.3 lies between ring 1 and ring 2. It may exceed
     * count because drawItem wraps it modulo count.
     */
    private float currentPercent;
    private float itemSpace = ServiceLocator.getValueConverter().toPixels(20);
    private float arcSpace = ServiceLocator.getValueConverter().toPixels(10);
    private int bgColor = Color.GRAY;
    private int percentColor = Color.WHITE;
    private Path bgPath = new Path();
    private Path percentPath = new Path();
    /**
     * Square of side getMeasuredHeight() at the origin. Both rects are created on the first draw
     * that has at least 2 rings and are reused afterwards.
     */
    private RectF outerRect;
    /**
     * outerRect shrunk by arcSpace on every side, so arcSpace sets the ring thickness.
     */
    private RectF innerRect;

    public ZZPositionView(Context context) {
        super(context);
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Only this setter calls invalidate. Values set through the other setters appear at the next
     * draw.
     */
    public void setCurrentPercent(float currentPercent) {
        // The body is skipped whenever PatchProxy reports the call as supported; the same guard
        // opens the other methods in these classes.
        if (PatchProxy.proxy(new Object[]{currentPercent}, this, changeQuickRedirect, false, 36869, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.currentPercent = currentPercent;
        invalidate();
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setItemSpace(float itemSpace) {
        this.itemSpace = itemSpace;
    }

    public void setArcSpace(float arcSpace) {
        this.arcSpace = arcSpace;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setPercentColor(int percentColor) {
        this.percentColor = percentColor;
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 36870, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(canvas);
        if (count < 2) {
            return;
        }

        if (outerRect == null) {
            outerRect = new RectF(0, 0, getMeasuredHeight(), getMeasuredHeight());
        }
        if (innerRect == null) {
            innerRect = new RectF(arcSpace, arcSpace, getMeasuredHeight() - arcSpace, getMeasuredHeight() - arcSpace);
        }
        for (int i = 0; i < count; i++) {
            drawItem(canvas, i);
        }
    }

    private void drawItem(Canvas canvas, int number) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(number)}, this, changeQuickRedirect, false, 36871, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // True only for the ring nearest the position: currentPercent is rounded to the closest
        // integer and wrapped by count. E.g. with count 3, position 2.7 rounds to 3 and selects
        // ring 0.
        boolean isrupdate = Math.floor(currentPercent + 0.5f) % count == number;
        float percent = 0;

        int bgColor = this.bgColor;
        int paintBg = this.percentColor;
        if (isrupdate) {
            // Fractional part of the position. The first half of a step takes the else branch and
            // the second half takes this one, so after the doubling below each half yields a fill
            // from 0 to 1.
            float percentfd = currentPercent - (float) Math.floor(currentPercent);
            if (percentfd >= 0.5) {
                // A position past the last ring wraps to ring 0. With count 3 and position 2.7,
                // percent is 2.7 + 0.5 - 3 - 0 = 0.2, doubled to 0.4.
                if (currentPercent + 0.5 >= count) {
                    percent = (float) (currentPercent + 0.5 - count - number);
                } else {
                    percent = (float) (currentPercent + 0.5 - number);
                }
                paintBg = this.percentColor;
                bgColor = this.bgColor;
            } else {
                // In the first half the fill and background colors swap. E.g. position 1.3 on ring
                // 1 gives 1.3 - 1 = 0.3, doubled to 0.6.
                percent = currentPercent % count * 1f - number;
                paintBg = this.bgColor;
                bgColor = this.percentColor;
            }
            percent *= 2;
        }
        bgPath.reset();
        canvas.save();
        // Centers the row of count squares with itemSpace gaps, clamped to 0 when the row is too
        // wide. E.g. width 200, height 20, count 3 and itemSpace 20 give (200 - 60 - 40) / 2 = 50.
        float leftOffset = (getMeasuredWidth() - getMeasuredHeight() * count - (count - 1) * itemSpace) / 2;
        if (leftOffset < 0) {
            leftOffset = 0;
        }
        canvas.translate(leftOffset + (getMeasuredHeight() + itemSpace) * number, 0);
        // Each ring turns about its own center by a fixed step times its index. E.g. angle 45 and
        // count 3 give 45 + (360 - 135) / 2 = 157.5 degrees per index, so the gap lands at a
        // different place on each ring.
        canvas.rotate((angle + (360 - angle * count) / (count - 1)) * number, getMeasuredHeight() / 2, getMeasuredHeight() / 2);
        paint.setAntiAlias(true);
        bgPath.setFillType(Path.FillType.WINDING);
        // The unfilled part runs along the inner circle from the split point to the end of the
        // ring, then back along the outer circle. This leaves an open gap of angle degrees just
        // after 90, and with percent 0 it covers the whole ring.
        bgPath.arcTo(innerRect, 90 + angle + (360 - angle) * percent, (360 - angle) * (1 - percent));//内圆
        bgPath.arcTo(outerRect, 90, -(360 - angle) * (1 - percent));//外圆
        bgPath.close();
        paint.setColor(bgColor);
        canvas.drawPath(bgPath, paint);
        if (isrupdate) {
            canvas.save();
            percentPath.reset();
            percentPath.setFillType(Path.FillType.WINDING);
            // The filled part spans from 90 + angle to the split point on both circles, so it
            // meets the unfilled part exactly at the split.
            percentPath.arcTo(innerRect, 90 + angle + (360 - angle) * percent, -(360 - angle) * percent);//内圆
            percentPath.arcTo(outerRect, 90 + angle, (360 - angle) * percent);//外圆
            percentPath.close();
            paint.setColor(paintBg);
            canvas.drawPath(percentPath, paint);
            canvas.restore();
        }
        canvas.restore();
    }


    public ZZPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZZPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values from the AutoScroll styleable replace the field defaults, which are passed in as
        // fallbacks.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScroll);
        setAngle(a.getFloat(R.styleable.AutoScroll_angle, angle));
        setItemSpace(a.getDimension(R.styleable.AutoScroll_itemSpace, itemSpace));
        setArcSpace(a.getDimension(R.styleable.AutoScroll_arcSpace, arcSpace));
        setBgColor(a.getColor(R.styleable.AutoScroll_bgColor, bgColor));
        setPercentColor(a.getColor(R.styleable.AutoScroll_percentColor, percentColor));
        a.recycle();
    }
}
