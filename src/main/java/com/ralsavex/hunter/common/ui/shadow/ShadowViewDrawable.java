package com.ralsavex.hunter.common.ui.shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Background drawable: a rounded rectangle in the given colour with a soft shadow around it. The
 * view needs a software layer for the shadow to show.
 */
public class ShadowViewDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF drawRect = new RectF();
    private ShadowProperty shadowProperty = new ShadowProperty();
    private float rx;
    private float ry;

    public ShadowViewDrawable(int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /** rx, ry: corner radii of the rectangle. */
    public void setShadowProperty(ShadowProperty property, float rx, float ry) {
        this.shadowProperty = property == null ? new ShadowProperty() : property;
        this.rx = rx;
        this.ry = ry;
        paint.setShadowLayer(shadowProperty.getShadowRadius(), shadowProperty.getShadowDx(),
                shadowProperty.getShadowDy(), shadowProperty.getShadowColor());
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int offset = shadowProperty.getShadowOffset();
        int side = shadowProperty.getShadowSide();
        drawRect.set(
                bounds.left + ((side & ShadowProperty.LEFT) != 0 ? offset : 0),
                bounds.top + ((side & ShadowProperty.TOP) != 0 ? offset : 0),
                bounds.right - ((side & ShadowProperty.RIGHT) != 0 ? offset : 0),
                bounds.bottom - ((side & ShadowProperty.BOTTOM) != 0 ? offset : 0));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(drawRect, rx, ry, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
