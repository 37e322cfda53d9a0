/*
 * Clips the inherited image view to a rectangle whose chosen corners are rounded. The radius and
 * the four corner flags come from XML attributes at construction or from the setters. updateRadii
 * turns them into the eight-value array Path.addRoundRect expects, updatePath rebuilds the clip
 * path from the bounds that onLayout sets, and draw clips the canvas when the radius is positive.
 * Setters refresh radii before the path, because the path is built from the radii at that moment.
 */
package com.ralsavex.base.share.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import com.ralsavex.hunter.R;

import java.util.Arrays;

public class RoundSimpleDraweeView extends ZZSimpleDraweeView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int radius;
    /**
     * Flags in the order top-start, top-end, bottom-end, bottom-start; flag i maps to radii pair
     * 2i, 2i+1, which addRoundRect reads as top-left, top-right, bottom-right, bottom-left.
     */
    private boolean[] roundCorners = new boolean[]{false, false, false, false};
    private Path clipPath;
    private RectF bounds;
    private float[] radii;


    public RoundSimpleDraweeView(Context context) {
        this(context, null);
    }

    public RoundSimpleDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundSimpleDraweeView);
        // Radius in pixels; the default of 0 turns clipping off in draw.
        radius = ta.getDimensionPixelSize(R.styleable.RoundSimpleDraweeView_radius, 0);
        roundCorners[0] = ta.getBoolean(R.styleable.RoundSimpleDraweeView_roundTopStart, false);
        roundCorners[1] = ta.getBoolean(R.styleable.RoundSimpleDraweeView_roundTopEnd, false);
        roundCorners[2] = ta.getBoolean(R.styleable.RoundSimpleDraweeView_roundBottomEnd, false);
        roundCorners[3] = ta.getBoolean(R.styleable.RoundSimpleDraweeView_roundBottomStart, false);
        ta.recycle();
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the flag that lets the framework skip this view's own drawing.
        setWillNotDraw(false);
        clipPath = new Path();
        bounds = new RectF();
        // Eight values: an x and a y radius for each of the four corners.
        radii = new float[8];
        updateRadii();
    }

    private void updateRadii() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: radius 12 with flags {true, false, false, true} gives [12,12,0,0,0,0,12,12].
        Arrays.fill(radii, radius);
        for (int i = 0; i < roundCorners.length; i++) {
            if (!roundCorners[i]) {
                radii[2 * i] = radii[2 * i + 1] = 0;
            }
        }
    }

    private void updatePath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
    }

    public void setRoundCorners(boolean[] corners) {
        if (PatchProxy.proxy(new Object[]{corners}, this, changeQuickRedirect, false, 3160, new Class[]{boolean[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The array is stored, not copied, and its length drives the loop in updateRadii, so it
        // must hold exactly four flags to match the eight radii.
        roundCorners = corners;
        updateRadii();
        updatePath();
        invalidate();
    }

    public void setRoundCornerFlags(boolean topStart, boolean topEnd, boolean bottomEnd, boolean bottomStart) {
        if (PatchProxy.proxy(new Object[]{new Byte(topStart ? (byte) 1 : (byte) 0), new Byte(topEnd ? (byte) 1 : (byte) 0), new Byte(bottomEnd ? (byte) 1 : (byte) 0), new Byte(bottomStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3161, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setRoundCorners(new boolean[]{topStart, topEnd, bottomEnd, bottomStart});
    }

    public void setRoundLayoutRadius(int radius) {
        if (PatchProxy.proxy(new Object[]{new Integer(radius)}, this, changeQuickRedirect, false, 3162, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.radius = radius;
        updateRadii();
        updatePath();
        // postInvalidate schedules the redraw through the view's message queue, so this setter may
        // be called off the UI thread.
        postInvalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 3163, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Uses the measured size, so the path matches the view's laid-out area before updatePath
        // rebuilds it.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        updatePath();
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3164, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a positive radius but all flags false, the clip is a plain rectangle over the view.
        if (radius > 0) {
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
    }
}
