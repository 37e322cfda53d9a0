/*
 * Draws a dim layer behind its content and clears a rectangle out of it, so one region shows
 * through while the rest is darkened. draw renders into an offscreen layer: it fills it with the
 * dim paint, draws the children, then punches out the hole with a DST_OUT paint. setAlpha sets the
 * dim strength as well as the view's own alpha, and setHole places the hole. A null hole turns the
 * effect off.
 */
package com.ralsavex.uilib.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.util2.UtilsRegistry;

/**
 * Frame layout that dims its background and cuts a (rounded) hole out of it.
 */

public class ZZDialogFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    Paint holePaint = new Paint();
    Paint dimPaint = new Paint();

    /**
     * With DST_OUT, whatever is drawn removes the layer beneath it in proportion to the drawn
     * alpha, so an opaque shape erases everything inside it.
     */
    PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    /**
     * Starts as an empty rect at 0,0, so the dim shows without a visible hole until setHole
     * supplies one. Values are in this view's canvas coordinates.
     */
    HoleRect hole = new HoleRect();
    /**
     * Dim alpha from 0 to 200, derived in setAlpha. It starts at 0, so the dim is invisible until
     * setAlpha is called.
     */
    private int alpha;

    public ZZDialogFrameLayout(Context context) {
        super(context);
    }

    public ZZDialogFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZDialogFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float getNoBgRectBottom() {
        // The bottom edge is top plus height; the right edge is likewise left plus width.
        return hole.top + hole.height;
    }

    private float getNoBgRectLeft() {
        return hole.left;
    }

    private float getNoBgRectRight() {
        return hole.left + hole.width;
    }

    private float getNoBgRectTop() {
        return hole.top;
    }

    public void setHole(HoleRect hole) {
        this.hole = hole;
    }

    @Override
    public void draw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,37419,new Class[]{Canvas.class},Void.TYPE).isSupported){
            return;
        }
        // With no hole, the view draws plainly, without a dim.
        if (hole == null) {
            super.draw(canvas);
            return;
        }
        // The offscreen layer makes DST_OUT erase only the dim and children drawn here, not what
        // lies beneath the view.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        dimPaint.setAlpha(alpha);
        // dimPaint keeps Paint's default black, so this fills the view with black at the current
        // alpha.
        canvas.drawPaint(dimPaint);
        super.draw(canvas);
        holePaint.setXfermode(clearXfermode);
        holePaint.setAlpha(1);
        // setColor with an opaque colour also sets alpha to 255, so the shape is drawn fully
        // opaque and the hole is cleared completely.
        holePaint.setColor(Color.RED);
        // The float drawRoundRect overload needs API 21, so older devices get square corners.
        // Elsewhere the corner radius is 2dp converted to pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(getNoBgRectLeft(), getNoBgRectTop(), getNoBgRectRight(), getNoBgRectBottom(), UtilsRegistry.densityUtil.toPixels(2.0F), UtilsRegistry.densityUtil.toPixels(2.0F), holePaint);
        } else {
            canvas.drawRect(getNoBgRectLeft(), getNoBgRectTop(), getNoBgRectRight(), getNoBgRectBottom(), holePaint);
        }
        // Restoring composites the layer, now with the hole, back onto the canvas.
        canvas.restoreToCount(saved);
    }

    public static class HoleRect {
        public float left;
        public float top;
        public float width;
        public float height;
    }

    @Override
    public void setAlpha(float alpha) {
        if(PatchProxy.proxy(new Object[]{alpha},this,changeQuickRedirect,false,37420,new Class[]{Float.TYPE},Void.TYPE).isSupported){
            return;
        }
        super.setAlpha(alpha);
        // Maps 0 to 1 onto 0 to 200; for example, 0.5 gives a dim alpha of 100 out of 255.
        // invalidate redraws with the new value.
        this.alpha = (int) (alpha * 200);
        invalidate();
    }
}
