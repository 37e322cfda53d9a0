/*
 * Draws a ring-shaped progress indicator. The progress-coloured arc starts at 12 o'clock and
 * sweeps clockwise by `percent` of a full turn, and the rest of the ring is drawn in the
 * background colour. Paint, rectangle, radius and offset are prepared once during construction.
 * `setPercent` then stores the fraction and invalidates so `onDraw` repaints with it. In edit
 * mode, fixed pixel values replace the dp conversions done through ServiceLocator.
 */
package com.ralsavex.shortvideo.redpackage64;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.common.util.ServiceLocator;

/**
 * 进度圆环
 */
public class ProgressCircleView64 extends View {
    /**
     * Each method first passes its arguments to `PatchProxy.proxy` with this field, and returns at
     * once, without running its own body, when the result reports `isSupported`.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Paint paint;

    private RectF arcRect;

    /**
     * Fraction of the full circle to fill. It is not clamped, so values outside 0 to 1 go straight
     * into the sweep angles.
     */
    private float percent;

    private int radius;

    private int backgroundColor;
    private int progressColor;
    private int verticalOffset;


    // 默认构造函数
    public ProgressCircleView64(Context context) {
        super(context);
        initPaint();
    }

    public ProgressCircleView64(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ProgressCircleView64(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    // 初始化画笔
    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        backgroundColor = Color.parseColor("#ffdfdf");
        progressColor = Color.parseColor("#d00a08");
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Edit-mode branches use fixed pixel sizes, so the layout preview never calls
        // ServiceLocator.
        paint.setStrokeWidth(isInEditMode() ? 6.0F : ServiceLocator.dimens().dp2px(2.0F));
        arcRect = new RectF();
        radius = isInEditMode() ? 78 : ServiceLocator.dimens().dp2px(19.0F);
        // A negative offset moves the ring's centre upward from the view's middle.
        verticalOffset = isInEditMode() ? -11 : -ServiceLocator.dimens().dp2px(3.0F);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 35491, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (paint != null && arcRect != null) {
            // 计算中心点
            int centerX = getMeasuredWidth() / 2;
            // Example: with a measured height of 100 and an offset of -6, the centre row is 44.
            int centerY = getMeasuredHeight() / 2 + verticalOffset;
            // 设置圆弧区域
            arcRect.left = centerX - radius;
            arcRect.top = centerY - radius;
            arcRect.right = centerX + radius;
            arcRect.bottom = centerY + radius;
            // Example: a percent of 0.25 gives 90 degrees. The background arc then starts at 0 and
            // sweeps 270, and the progress arc starts at -90 and sweeps 90.
            float arcAngle = 360 * percent;
            // 先画背景环的剩余部分
            paint.setColor(backgroundColor);
            // The remaining background part is drawn first and the progress arc second, sharing
            // one Paint whose colour is switched between the two calls.
            canvas.drawArc(arcRect, -90 + arcAngle, 360 - arcAngle, false, paint);
            // 再画进度圆弧
            paint.setColor(progressColor);
            canvas.drawArc(arcRect, -90, arcAngle, false, paint);
        }
    }

    // 设置进度
    public void setPercent(float percent) {
        if (PatchProxy.proxy(new Object[]{new Float(percent)}, this, changeQuickRedirect, false, 35490, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.percent = percent;
        // Only schedules a redraw; the new value takes effect in the next `onDraw`.
        invalidate();
    }
}
