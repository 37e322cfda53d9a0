/*
 * Gives a FrameLayout a rounded, blurred shadow drawn into a bitmap that becomes its background.
 * On construction, readAttributes fills the corner radius, shadow radius, offsets and color from
 * R.styleable.ShadowLayout or resource defaults. initShadow then pads the layout by radius plus
 * offset so children sit inside the shadow. Once the view has a positive size, onSizeChanged (or
 * onLayout when shadowPending is set) calls applyShadowBackground. That method draws a new bitmap
 * at the current size through createShadowBitmap and sets it as the background.
 */
package com.ralsavex.hunter.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

import app.lib.util.AppHolder;

public class ShadowLayout extends FrameLayout {
    /**
     * Shared by all instances; when PatchProxy reports a call as supported through it, the method
     * returns that result or just returns, skipping its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Corner radius in pixels
     */
    private float cornerRadius;
    /**
     * Shadow radius in pixels
     */
    private float shadowRadius;
    /**
     * HORIZONTAL shift
     */
    private float shadowDx;
    /**
     * VERTICAL shift
     */
    private float shadowDy;
    /**
     * Color in ARGB numeric format: 0xaarrggbb. The color constants in {@link android.graphics.Color
     * Android Color Class} use this form.
     */
    private int shadowColor;
    /**
     * When true, which is the default, every size change with positive dimensions builds a new
     * shadow bitmap; when false, a bitmap is built only while no background is set or a shadow is
     * pending.
     */
    private boolean invalidateOnSizeChanged = true;

    /**
     * onSizeChanged and onLayout both read it and clear it before drawing, so a pending shadow is
     * applied once.
     */
    private boolean shadowPending = false;

    /**
     * Read on the next onSizeChanged; changing it does not redraw the current background.
     */
    public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
        this.invalidateOnSizeChanged = invalidateShadowOnSizeChanged;
    }

    /**
     * Creates a rounded, blurry bitmap for shadow
     */
    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius, float shadowRadius,
                                      float dx, float dy, int shadowColor, int fillColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(shadowWidth), new Integer(shadowHeight), new Float(cornerRadius), new Float(shadowRadius), new Float(dx), new Float(dy), new Integer(shadowColor), new Integer(fillColor)}, this, changeQuickRedirect, false, 9581, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }

        // ALPHA_8 keeps only an alpha channel, one byte per pixel; width and height must be
        // positive, which onSizeChanged checks before calling here.
        Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ALPHA_8);
        final Canvas canvas = new Canvas(output);

        // Insetting by shadowRadius on every side leaves room inside the bitmap for the blur
        // around the shape.
        final RectF rect = new RectF(shadowRadius, shadowRadius, shadowWidth - shadowRadius, shadowHeight
                - shadowRadius);

        // Either sign of an offset shrinks both opposite edges by its absolute value, so the
        // shifted shadow still fits: in a 200x100 bitmap with radius 10 and dy 4, the rect becomes
        // (10, 14, 190, 86).
        if (dy > 0) {
            rect.top += dy;
            rect.bottom -= dy;
        } else if (dy < 0) {
            rect.top += Math.abs(dy);
            rect.bottom -= Math.abs(dy);
        }

        if (dx > 0) {
            rect.left += dx;
            rect.right -= dx;
        } else if (dx < 0) {
            rect.left += Math.abs(dx);
            rect.right -= Math.abs(dx);
        }

        final Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(fillColor);
        shadowPaint.setStyle(Paint.Style.FILL);
        // In the layout editor preview, the shape is drawn without a shadow layer.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);

        return output;
    }

    private TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] attributeIds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs, attributeIds}, this, changeQuickRedirect, false, 9580, new Class[]{Context.class, AttributeSet.class, int[].class}, TypedArray.class);
        if (result.isSupported) {
            return (TypedArray) result.result;
        }

        // Zero defStyleAttr and defStyleRes mean theme styles supply nothing; values come only
        // from attrs or the defaults in readAttributes, and a null attrs gives all defaults.
        return context.obtainStyledAttributes(attrs, attributeIds, 0, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 9579, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

        TypedArray attr = obtainAttributes(context, attrs, R.styleable.ShadowLayout);
        // If no TypedArray is returned, the shadow fields keep their zero values.
        if (attr == null) {
            return;
        }

        try {
            /* get the scalled default shadow radius and corner radius in case they are not set in attrs */
            float scaledCornerRadius = AppHolder.contextProvider.getDimen(R.dimen.shadow_layout_default_radius);
            float scaledShadowRadius = AppHolder.contextProvider.getDimen(R.dimen.shadow_layout_default_radius);

            // Indices are positions in the R.styleable.ShadowLayout array, not attribute ids.
            // Reordering that array changes which value lands where. Both radii default to the
            // same dimen.
            cornerRadius = attr.getDimension(0, scaledCornerRadius);
            shadowRadius = attr.getDimension(4, scaledShadowRadius);

            shadowDx = attr.getDimension(1, 0);
            shadowDy = attr.getDimension(2, 0);

            shadowColor = attr.getColor(3,
                    getResources().getColor(R.color.shadow_layout_default_color));
        } finally {
            // The TypedArray is recycled in finally so it is released even if reading a value
            // throws.
            attr.recycle();
        }
    }

    private void initShadow(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 9577, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

        readAttributes(context, attrs);

        // The cast truncates: shadowRadius 12.6 with shadowDx -3 gives xPadding (int) 15.6 = 15.
        int xPadding = (int) (shadowRadius + Math.abs(shadowDx));
        int yPadding = (int) (shadowRadius + Math.abs(shadowDy));

        // Runs after the super constructor, so these values replace any padding given in the XML
        // attributes.
        setPadding(xPadding,
                yPadding,
                xPadding,
                yPadding);
    }

    private void applyShadowBackground(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 9578, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Each call allocates a new bitmap at the given size; the fill is transparent, so only the
        // shadow layer draws into it.
        Bitmap shadow = createShadowBitmap(
                width,
                height,
                cornerRadius,
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor,
                Color.TRANSPARENT);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), shadow);

        // API levels up to JELLY_BEAN use setBackgroundDrawable, and later levels use
        // setBackground.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
    }

    public ShadowLayout(Context context) {
        super(context);
        initShadow(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShadow(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initShadow(context, attrs);
    }

    /**
     * Returning 0 means neither minHeight nor the shadow bitmap's own size raises the measured
     * size, so the background never forces the view to grow.
     */
    @Override
    public int getSuggestedMinimumHeight() {
        return 0;
    }

    @Override
    public int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 9575, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onLayout(changed, left, top, right, bottom);

        // Uses the new bounds right - left by bottom - top as the bitmap size.
        if (shadowPending) {
            shadowPending = false;
            applyShadowBackground(right - left, bottom - top);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 9574, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onSizeChanged(w, h, oldw, oldh);

        // A zero width or height would make Bitmap.createBitmap throw, so no shadow is drawn until
        // both are positive.
        if (w > 0 && h > 0) {
            if (getBackground() == null || invalidateOnSizeChanged || shadowPending) {
                shadowPending = false;
                applyShadowBackground(w, h);
            }
        }
    }
}
