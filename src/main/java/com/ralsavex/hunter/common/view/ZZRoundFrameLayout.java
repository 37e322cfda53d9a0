/*
 * FrameLayout that clips all its drawing, children included, to a rounded rectangle with a
 * separate radius for each corner. setCornerRadii stores the radii and rebuilds the clip path.
 * onLayout rebuilds the path for the measured size, and draw applies it before drawing anything.
 */
package com.ralsavex.hunter.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 实现了圆角功能的FrameLayout布局容器。
 * <p>
 * ZZRoundFrameLayout
 *
 */

public class ZZRoundFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;


    private Path clipPath;  // 裁减"蒙版"的Path对象。
    /**
     * Runs from 0,0 to the measured size and is set in onLayout; it stays empty until the first
     * layout.
     */
    private RectF bounds;

    /**
     * The order Path.addRoundRect expects: x,y radius pairs for top-left, top-right, bottom-right
     * and bottom-left. Each corner gets equal x and y, so every corner is circular.
     */
    private float[] cornerRadii = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * The int radii let draw skip clipping when all four are 0.
     */
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomRightRadius;
    private int bottomLeftRadius;

    public ZZRoundFrameLayout(Context context) {
        this(context, null);
    }

    public ZZRoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZZRoundFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaths();
    }


    private void initPaths() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setWillNotDraw(false); // 实现FrameLayout必须加

        clipPath = new Path();
        bounds = new RectF();
    }

    private void updateClipPath() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The path is reset first because addRoundRect appends to any existing contour.
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
    }

    public void setCornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {

        if(PatchProxy.proxy(new Object[]{new Integer(topLeft), new Integer(topRight), new Integer(bottomRight), new Integer(bottomLeft)}, this, changeQuickRedirect, false, 10646, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        topLeftRadius = topLeft;
        cornerRadii[0] = topLeftRadius;
        cornerRadii[1] = topLeftRadius;

        topRightRadius = topRight;
        cornerRadii[2] = topRightRadius;
        cornerRadii[3] = topRightRadius;

        // Bottom-left fills slots 6 and 7 and bottom-right fills slots 4 and 5, following the
        // clockwise corner order rather than the parameter order.
        bottomLeftRadius = bottomLeft;
        cornerRadii[6] = bottomLeftRadius;
        cornerRadii[7] = bottomLeftRadius;

        bottomRightRadius = bottomRight;
        cornerRadii[4] = bottomRight;
        cornerRadii[5] = bottomRight;

        updateClipPath();   // 更新裁减蒙版
        // postInvalidate schedules the redraw through the message queue, so it can be called from
        // any thread.
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10648, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // 如果没有一个圆角大于0，就不需要裁剪。
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            // Clipping in draw rather than dispatchDraw also trims the background and foreground.
            canvas.clipPath(clipPath);  // 使用"蒙版"裁剪画布
        }
        super.draw(canvas);
    }


    // 布局完成后按测量尺寸更新裁剪区域
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if(PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 10647, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // After super.onLayout the measured size is the laid-out size. The path must be rebuilt
        // here because setCornerRadii may have run while bounds was still empty.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        updateClipPath();
    }
}
