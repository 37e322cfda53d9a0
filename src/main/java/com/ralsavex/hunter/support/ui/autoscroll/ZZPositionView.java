/*
 * Draws count ring-shaped indicators in a row; each ring leaves a gap of angle degrees and is
 * turned further round than the one before. setCurrentPercent takes a fractional position and
 * redraws. The ring nearest that position fills with percentColor as the value approaches the
 * ring's index, and gives way to bgColor as the value moves past it. Every other ring is drawn
 * fully in bgColor. draw builds the outer and inner circles once from the measured height, then
 * calls drawItem for each position.
 */
package com.ralsavex.hunter.support.ui.autoscroll;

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
import com.ralsavex.hunter.R;
import com.ralsavex.module.coreutils.interf.ValueConverter;

import app.lib.util.AppHolder;

public class ZZPositionView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by every ring; its colour is set again before each path is drawn.
     */
    Paint  paint  = new Paint();

    /**
     * Fractional ring position from setCurrentPercent; 1.3 means a little past ring 1.
     */
    private float percent;
    /**
     * Degrees left empty in each ring.
     */
    private float angle         = 45;
    private int   count         = 0;
    private int   bgColor;
    private int   percentColor;
    private float itemSpace;
    /**
     * 外边界与内边界的弧位置
     */
    private float arcSpace;
    /**
     * Reused for the unfilled part of each ring; percentPath holds the filled part of the current
     * ring.
     */
    private Path  arcPath       = new Path();
    private Path  percentPath   = new Path();
    /**
     * The outer circle is a square as tall as the view, and the inner one is inset by arcSpace, so
     * arcSpace is the ring thickness.
     */
    private RectF outerRect;
    private RectF innerRect;

    public ZZPositionView(Context context) {
        super(context);
        ValueConverter converter = AppHolder.valueConverter;
        // The default spacing and ring thickness go through the shared ValueConverter before use.
        itemSpace = converter.toPixels(20);
        arcSpace = converter.toPixels(10);
        bgColor = Color.GRAY;
        percentColor = Color.WHITE;
    }

    /**
     * Unlike the two-argument constructor, this one reads nothing from attrs.
     */
    public ZZPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ValueConverter converter = AppHolder.valueConverter;
        itemSpace = converter.toPixels(20);
        arcSpace = converter.toPixels(10);
        bgColor = Color.GRAY;
        percentColor = Color.WHITE;
    }

    public ZZPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ValueConverter converter = AppHolder.valueConverter;
        itemSpace = converter.toPixels(20);
        arcSpace = converter.toPixels(10);
        bgColor = Color.GRAY;
        percentColor = Color.WHITE;
        // Values set in XML override the defaults just set, and the TypedArray is recycled once
        // they are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoScroll);
        setAngle(typedArray.getFloat(R.styleable.AutoScroll_angle, angle));
        setItemSpace(typedArray.getDimension(R.styleable.AutoScroll_itemSpace, itemSpace));
        setArcSpace(typedArray.getDimension(R.styleable.AutoScroll_arcSpace, arcSpace));
        setBgColor(typedArray.getColor(R.styleable.AutoScroll_bgColor, bgColor));
        setPercentColor(typedArray.getColor(R.styleable.AutoScroll_percentColor, percentColor));
        typedArray.recycle();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setPercentColor(int percentColor) {
        this.percentColor = percentColor;
    }

    public void setItemSpace(float itemSpace) {
        this.itemSpace = itemSpace;
    }

    public void setArcSpace(float arcSpace) {
        this.arcSpace = arcSpace;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * Only setCurrentPercent calls invalidate; values from the other setters show on the next
     * redraw.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentPercent(float currentPercent) {
        if (PatchProxy.proxy(new Object[]{new Float(currentPercent)}, this, changeQuickRedirect, false, 16448, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.percent = currentPercent;
        invalidate();
    }

    private void drawItem(Canvas canvas, int position) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(position)}, this, changeQuickRedirect, false, 16450, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The current ring is the one nearest percent: with count 3, 1.3 and 1.6 pick rings 1 and
        // 2, and 2.7 wraps to ring 0.
        boolean isCurrent = (Math.floor((percent + 0.5f)) % count) == position;
        float percent = 0;
        int bg_color = bgColor;
        int percent_color = 0;
        if (isCurrent) {
            // Second half of the unit before a ring, where percentColor grows: 1.6 for ring 2
            // gives 2.1 - 2 = 0.1. The first test handles the wrap, so 2.7 for ring 0 gives 3.2 -
            // 3 = 0.2.
            if (this.percent - Math.floor(this.percent) >= 0.5) {
                percent = this.percent + 0.5 >= count ? (float) (this.percent + 0.5 - count - position) : (float) (this.percent + 0.5 - position);
                percent_color = this.percentColor;
                bg_color = this.bgColor;
            }
            else {
                // After the ring the colours swap so percentColor shrinks away; 1.3 for ring 1
                // gives 0.3.
                percent = this.percent % count * 1.0f - position;
                percent_color = this.bgColor;
                bg_color = this.percentColor;
            }
            // Doubling maps each half unit onto a 0..1 fill fraction, so 0.1 becomes 0.2 and 0.3
            // becomes 0.6.
            percent = percent * 2;
        }
        arcPath.reset();
        canvas.save();
        // Centres the row: width 300, height 40, three rings and spacing 20 give (300 - 120 - 40)
        // / 2 = 70, and ring i starts at 70 + 60i. A row wider than the view starts at 0.
        float translate = (getMeasuredWidth() - getMeasuredHeight() * count - itemSpace * (count - 1)) / 2;
        if (translate < 0) {
            translate = 0;
        }
        canvas.translate(translate + (getMeasuredHeight() + itemSpace) * position, 0);
        // Each ring turns a further (360 - angle * count) / (count - 1) + angle degrees about its
        // centre; angle 45 with three rings gives 157.5 degrees per step.
        canvas.rotate(((360 - angle * count) / (count - 1) + angle) * (float) position, getMeasuredHeight() / 2, getMeasuredHeight() / 2);
        paint.setAntiAlias(true);
        arcPath.setFillType(Path.FillType.WINDING);
        // Unfilled band: the inner arc runs from the end of the fill on to 450 degrees, the outer
        // arc runs back from 90, and the path is closed. With fraction 0 this is the whole ring
        // except the angle-degree gap just past 90.
        arcPath.arcTo(innerRect, 90 + angle + (360 - angle) * percent, (360 - angle) * (1 - percent));
        arcPath.arcTo(outerRect, 90, -(1 - percent) * (360 - angle));
        arcPath.close();
        paint.setColor(bg_color);
        canvas.drawPath(arcPath, paint);
        if (isCurrent) {
            canvas.save();
            percentPath.reset();
            percentPath.setFillType(Path.FillType.WINDING);
            // Filled band from 90 + angle to the same end angle: angle 45 and fraction 0.5 cover
            // 135 to 292.5 degrees, leaving 292.5 to 450 to the unfilled band.
            percentPath.arcTo(innerRect, 90 + angle + (360 - angle) * percent, -percent * (360 - angle));
            percentPath.arcTo(outerRect, 90 + angle, percent * (360 - angle));
            percentPath.close();
            paint.setColor(percent_color);
            canvas.drawPath(percentPath, paint);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 16449, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(canvas);
        // With fewer than two rings only the plain view is drawn, which also keeps count - 1 and %
        // count in drawItem away from zero.
        if (count < 2) {
            return;
        }
        // Both circles come from the height at the first draw that gets here, and are reused
        // afterwards.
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
}
