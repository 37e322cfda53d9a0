/*
 * Clips a LinearLayout and all of its children to a rounded rectangle. onLayout sizes roundRect to
 * the measured bounds and rebuilds clipPath. setRoundLayoutRadius rebuilds the path with a new
 * radius and redraws. draw clips the canvas to that path before the normal drawing runs, and a
 * radius of zero or less turns the clipping off.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import framework.kit.util.log.core.LogUtils;
import app.lib.util.AppHolder;

public class ZZRoundLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default corner radius of 5 dp in pixels; setRoundLayoutRadius takes pixels too.
     */
    private float cornerRadius = AppHolder.dimenUtil.dp2px(5.0F);
    private Path clipPath;
    private RectF roundRect;

    public ZZRoundLinearLayout(Context context) {
        this(context, null);
    }

    public ZZRoundLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZZRoundLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7056, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A ViewGroup that will not draw can have draw skipped and only dispatchDraw called;
        // clearing the flag lets the clip in draw cover the children.
        setWillNotDraw(false);
        clipPath = new Path();
        roundRect = new RectF();
    }

    public void setRoundLayoutRadius(float cornerRadius) {
        if (PatchProxy.proxy(new Object[]{new Float(cornerRadius)}, this, changeQuickRedirect, false, 7057, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.cornerRadius = cornerRadius;
        // Uses the current roundRect, which stays empty until the first layout; onLayout then
        // rebuilds the path at full size.
        updateClipPath();
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Object[] args = {new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class outerIntType = Integer.TYPE;
        Class innerIntType = Integer.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 7059, new Class[]{Boolean.TYPE, outerIntType, innerIntType, innerIntType, outerIntType}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Local coordinates from 0,0, because the canvas that draw clips is already in this view's
        // own space.
        roundRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        updateClipPath();
    }

    private void updateClipPath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7058, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without the reset, each rebuild would add another round rect to the same path.
        clipPath.reset();
        clipPath.addRoundRect(roundRect, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7060, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cornerRadius > 0) {

            // The filter adds anti-alias and bitmap filtering to each paint drawn on this canvas,
            // softening the clipped edge and scaled bitmaps.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            canvas.clipPath(clipPath);
        }
        try {
            // An exception while drawing children is logged and swallowed, so that frame may be
            // partly drawn instead of the app crashing.
            super.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logger.error("ZZRoundLinearLayout Exception", e);
        }
    }
}
