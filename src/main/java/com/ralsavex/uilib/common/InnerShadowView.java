/*
 * A view that paints linear gradient strips along the inside of each edge, on top of whatever the
 * base View draws. Each edge has an optional GradientDrawable and a length fraction of the view's
 * width or height. readAttrs fills both from XML, where colors arrive as "|"-separated strings
 * that parseColors turns into color ints. An edge's drawable is created only once it gets a
 * non-null color array, and onDraw skips edges that have none. onDraw clips to a rounded rectangle
 * when cornerRadius is positive, then sizes and draws the strips in the order left, top, right,
 * bottom, so later strips cover earlier ones where they meet at the corners.
 */
package com.ralsavex.uilib.common;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;

public class InnerShadowView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The path and rectangle are reused and rebuilt on every draw instead of being allocated in
     * onDraw.
     */
    private Path clipPath;
    private RectF clipRect;
    private int cornerRadius;
    private GradientDrawable leftShadowDrawable;
    /**
     * The 0.1 starting values are replaced in readAttrs by each length attribute, or by 0 when
     * that attribute is absent, so an edge given colors but no length draws a zero-size strip.
     */
    private float leftLengthPercent = 0.1f;
    private GradientDrawable topShadowDrawable;
    private float topLengthPercent = 0.1f;
    private GradientDrawable rightShadowDrawable;
    private float rightLengthPercent = 0.1f;
    private GradientDrawable bottomShadowDrawable;
    private float bottomLengthPercent = 0.1f;

    public InnerShadowView(Context context) {
        super(context);
        readAttrs(null);
    }

    public InnerShadowView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttrs(attributeSet);
    }

    public InnerShadowView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttrs(attributeSet);
    }

    private void readAttrs(AttributeSet set) {
        if (!PatchProxy.proxy(new Object[]{set}, this, changeQuickRedirect, false, 37019, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            // Clears the will-not-draw flag so that onDraw, which paints the shadows, is called.
            setWillNotDraw(false);
            this.clipPath = new Path();
            this.clipRect = new RectF();
            TypedArray obtainStyledAttributes = this.getContext().obtainStyledAttributes(set, R.styleable.InnerShadowView);
            this.cornerRadius = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.InnerShadowView_cornerRadius, 0);
            // A missing color attribute gives a null string, then a null array, which the setter
            // ignores, so that edge keeps no drawable.
            setLeftShadow(parseColors(obtainStyledAttributes.getString(R.styleable.InnerShadowView_leftShadowColors)));
            setTopShadow(parseColors(obtainStyledAttributes.getString(R.styleable.InnerShadowView_topShadowColors)));
            setRightShadow(parseColors(obtainStyledAttributes.getString(R.styleable.InnerShadowView_rightShadowColors)));
            setBottomShadow(parseColors(obtainStyledAttributes.getString(R.styleable.InnerShadowView_bottomShadowColors)));
            // With base and pbase both 1, "30%" and "30%p" both read as 0.3. The setter then
            // clamps the value to the range 0 to 1.
            setLeftLengthPercent(obtainStyledAttributes.getFraction(R.styleable.InnerShadowView_leftShadowLengthPercent, 1, 1, 0));
            setTopLengthPercent(obtainStyledAttributes.getFraction(R.styleable.InnerShadowView_topShadowLengthPercent, 1, 1, 0));
            setRightLengthPercent(obtainStyledAttributes.getFraction(R.styleable.InnerShadowView_rightShadowLengthPercent, 1, 1, 0));
            setBottomLengthPercent(obtainStyledAttributes.getFraction(R.styleable.InnerShadowView_bottomShadowLengthPercent, 1, 1, 0));
            obtainStyledAttributes.recycle();
        }
    }

    // Parses a "|"-separated list of color strings; unparsable entries stay 0
    private int[] parseColors(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 37020, new Class[]{String.class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        } else if (str == null) {
            // Null passes through so that callers can tell "no attribute" apart from a parsed
            // list.
            return null;
        } else {
            // String.split takes a regex, so the bar must be escaped; unescaped, "|" would match
            // the empty string and split between characters.
            String[] split = str.split("\\|");
            int[] iArr = new int[split.length];
            // For example, "#40000000|#00000000" yields two colors in order. An entry that cannot
            // be parsed is logged and left as 0, so the array length always equals the number of
            // parts.
            for (int i = 0; i < split.length; i++) {
                try {
                    iArr[i] = Color.parseColor(split[i]);
                } catch (Exception e) {
                  Logger.w("parseColorsFromString " + split[i], e);
                }
            }
            return iArr;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 37030, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // The clip is rebuilt from the current measured size on each draw. It covers both the
            // base drawing and the shadows, and a radius of 0 or less turns it off.
            if (this.cornerRadius > 0) {
                this.clipRect.set(0.0f, 0.0f, (float) this.getMeasuredWidth(), (float) this.getMeasuredHeight());
                Path path = this.clipPath;
                RectF rectF = this.clipRect;
                int i = this.cornerRadius;
                path.reset();
                path.addRoundRect(rectF, (float) i, (float) i, Path.Direction.CW);
                canvas.clipPath(this.clipPath);
            }
            // The base content is drawn first so that the shadows lie over it.
            super.onDraw(canvas);
            if (this.leftShadowDrawable != null) {
                // Bounds are set on every draw so they follow size changes. For example, a width
                // of 200 with a fraction of 0.1 gives a left strip from x 0 to 20.
                this.leftShadowDrawable.setBounds(0, 0, (int) (this.leftLengthPercent * ((float) this.getMeasuredWidth())), this.getMeasuredHeight());
                this.leftShadowDrawable.draw(canvas);
            }
            if (this.topShadowDrawable != null) {
                this.topShadowDrawable.setBounds(0, 0, this.getMeasuredWidth(), (int) (this.topLengthPercent * ((float) this.getMeasuredHeight())));
                this.topShadowDrawable.draw(canvas);
            }
            if (this.rightShadowDrawable != null) {
                // The right strip starts at (1 − fraction) × width. For example, with width 200
                // and fraction 0.1 it runs from x 180 to 200.
                this.rightShadowDrawable.setBounds((int) ((1.0f - this.rightLengthPercent) * ((float) this.getMeasuredWidth())), 0, this.getMeasuredWidth(), this.getMeasuredHeight());
                this.rightShadowDrawable.draw(canvas);
            }
            if (this.bottomShadowDrawable != null) {
                // Mirrors the right edge vertically: height 100 and fraction 0.25 cover y 75 to
                // 100.
                this.bottomShadowDrawable.setBounds(0, (int) ((1.0f - this.bottomLengthPercent) * ((float) this.getMeasuredHeight())), this.getMeasuredWidth(), this.getMeasuredHeight());
                this.bottomShadowDrawable.draw(canvas);
            }
        }
    }

    public void setBottomLengthPercent(float f) {
        if (!PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 37028, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            // Clamps to the range 0 to 1, so 1.5 becomes 1.0 and −0.2 becomes 0. Unlike
            // setCornerRadius, this setter requests no redraw, and the new length shows on the
            // next draw.
            this.bottomLengthPercent = Math.max(0.0f, Math.min(1.0f, f));
        }
    }

    public void setBottomShadow(@ColorInt int... iArr) {
        // A null array changes nothing. The drawable is created on first use, and later calls only
        // replace its colors.
        if (!PatchProxy.proxy(new Object[]{iArr}, this, changeQuickRedirect, false, 37024, new Class[]{int[].class}, Void.TYPE).isSupported && iArr != null) {
            if (this.bottomShadowDrawable == null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                this.bottomShadowDrawable = gradientDrawable;
                // BOTTOM_TOP puts the first color at the bottom edge, so the list runs from the
                // edge inward.
                gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                this.bottomShadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            }
            this.bottomShadowDrawable.setColors(iArr);
        }
    }

    public void setCornerRadius(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 37029, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.cornerRadius = i;
            // Asks for a redraw because onDraw reads the radius when it builds the clip.
            invalidate();
        }
    }

    public void setLeftLengthPercent(float f) {
        if (!PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 37025, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.leftLengthPercent = Math.max(0.0f, Math.min(1.0f, f));
        }
    }

    public void setLeftShadow(@ColorInt int... iArr) {
        if (!PatchProxy.proxy(new Object[]{iArr}, this, changeQuickRedirect, false, 37021, new Class[]{int[].class}, Void.TYPE).isSupported && iArr != null) {
            if (this.leftShadowDrawable == null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                this.leftShadowDrawable = gradientDrawable;
                // LEFT_RIGHT puts the first color at the left edge.
                gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                this.leftShadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            }
            this.leftShadowDrawable.setColors(iArr);
        }
    }

    public void setRightLengthPercent(float f) {
        if (!PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 37027, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.rightLengthPercent = Math.max(0.0f, Math.min(1.0f, f));
        }
    }

    public void setRightShadow(@ColorInt int... iArr) {
        if (!PatchProxy.proxy(new Object[]{iArr}, this, changeQuickRedirect, false, 37023, new Class[]{int[].class}, Void.TYPE).isSupported && iArr != null) {
            if (this.rightShadowDrawable == null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                this.rightShadowDrawable = gradientDrawable;
                // RIGHT_LEFT puts the first color at the right edge.
                gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                this.rightShadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            }
            this.rightShadowDrawable.setColors(iArr);
        }
    }

    public void setTopLengthPercent(float f) {
        if (!PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 37026, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.topLengthPercent = Math.max(0.0f, Math.min(1.0f, f));
        }
    }

    public void setTopShadow(@ColorInt int... iArr) {
        if (!PatchProxy.proxy(new Object[]{iArr}, this, changeQuickRedirect, false, 37022, new Class[]{int[].class}, Void.TYPE).isSupported && iArr != null) {
            if (this.topShadowDrawable == null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                this.topShadowDrawable = gradientDrawable;
                // No orientation is set here, so GradientDrawable's default, TOP_BOTTOM, puts the
                // first color at the top edge.
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            }
            this.topShadowDrawable.setColors(iArr);
        }
    }
}
