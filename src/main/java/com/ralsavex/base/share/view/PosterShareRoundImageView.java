/*
 * Draws an image view with rounded corners by layering: the first offscreen layer gets a white
 * anti-aliased rounded rectangle, and the second layer, composited with SRC_IN, receives the
 * normal view drawing, so only pixels inside the rounded shape survive. onLayout sets the bounds
 * both layers use. The radius starts at 6 scaled by screen density and can be replaced through
 * setRectAdius. Each method first asks PatchProxy whether a patch handles the call and returns
 * early if one does.
 */
package com.ralsavex.base.share.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PosterShareRoundImageView extends AppCompatImageView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final RectF bounds = new RectF();
    /**
     * Default radius in density-independent units; initPaints turns it into pixels, so a density
     * of 3 gives 18 px.
     */
    private float cornerRadius = 6;
    private final Paint xferPaint = new Paint();
    private final Paint maskPaint = new Paint();

    public PosterShareRoundImageView(Context context) {
        this(context,null);
    }

    public PosterShareRoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PosterShareRoundImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        xferPaint.setAntiAlias(true);
        // SRC_IN keeps source pixels only where the layer below is opaque, which here is the white
        // rounded mask.
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.WHITE);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // The multiplication runs once, from the constructor; calling initPaints again would scale
        // an already-scaled radius.
        cornerRadius = cornerRadius * displayMetrics.density;
    }

    /**
     * The new radius is used as pixels as given and is not scaled by density, unlike the default.
     */
    public void setRectAdius(float radius) {
        if (PatchProxy.proxy(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, 3153, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        cornerRadius = radius;
        invalidate();
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 3154, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();
        // Covers the whole view in its own coordinates; until the first layout the rectangle is
        // empty, so nothing is drawn inside the layers.
        bounds.set(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3155, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The order matters: mask first, then a layer whose content is combined with the mask
        // through xferPaint's SRC_IN mode, and two restores to close the two saved layers.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint);
        canvas.saveLayer(bounds, xferPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3156, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exceptions from drawing the image are caught and dropped, so control returns to draw and
        // both layers are still restored.
        try{
            super.onDraw(canvas);
        }catch (Exception e){

        }
    }
}
