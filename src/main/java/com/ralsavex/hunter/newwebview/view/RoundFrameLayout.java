/*
 * A FrameLayout that clips everything it draws to a rounded rectangle with its own radius per
 * corner. setCornerRadii fills the radius array, rebuilds the shared Path and asks for a redraw.
 * onLayout resets bounds to the measured size and rebuilds the same Path. draw clips to that Path
 * before anything is painted. All constructors chain to the three-argument one, which creates path
 * and bounds before any other method uses them.
 */
package com.ralsavex.hunter.newwebview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 左上，右上，右下，左下角的半径
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomRightRadius;
    private int bottomLeftRadius;
    private Path path;
    private RectF bounds;
    /**
     * Holds x and y radius pairs in the order addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. Each corner uses one value for both axes, and all zeros means
     * square corners until setCornerRadii runs.
     */
    private final float[] cornerRadii = new float[]{
            0, 0,
            0, 0,
            0, 0,
            0,0
    };

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without this, a ViewGroup with no background skips draw() and only dispatches to its
        // children, so the clip below would never be applied.
        setWillNotDraw(false);
        path = new Path();
        bounds = new RectF();
    }

    private void updatePath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        path.reset();
        path.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
    }

    public void setCornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        if (PatchProxy.proxy(new Object[]{new Integer(topLeft), new Integer(topRight), new Integer(bottomRight), new Integer(bottomLeft)}, this, changeQuickRedirect, false, 13844, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        topLeftRadius = topLeft;
        topRightRadius = topRight;
        bottomRightRadius = bottomRight;
        bottomLeftRadius = bottomLeft;
        cornerRadii[0] = cornerRadii[1] = topLeft;
        cornerRadii[2] = cornerRadii[3] = topRight;
        cornerRadii[4] = cornerRadii[5] = bottomRight;
        cornerRadii[6] = cornerRadii[7] = bottomLeft;
        // Before the first layout, bounds is still empty; onLayout rebuilds the Path once the size
        // is known. postInvalidate lets this be called off the UI thread.
        updatePath();
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13846, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The int fields serve only this test, so square corners skip clipPath entirely. Example:
        // setCornerRadii(0, 0, 0, 12) still clips, rounding only the bottom-left corner by 12
        // pixels.
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomRightRadius > 0 || bottomLeftRadius > 0) {
            canvas.clipPath(path);
        }
        super.draw(canvas);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{changed ? (byte) 1 : (byte) 0, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 13845, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Uses local coordinates from the origin because the canvas given to draw is already
        // translated to this view. Example: a 300 by 200 layout gives bounds (0, 0, 300, 200).
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        updatePath();
    }

}
