/*
 * Draws a ring of dotCount dots onto an offscreen bitmap and copies that bitmap to the view in
 * onDraw. An animator can drive radiusProgress through DOT_CIRCLE_RADIUS_PROPERTY, and each change
 * posts a redraw. As progress grows, every dot turns further round the ring and shrinks, reaching
 * radius 0 at 1. Dots appear only after setShowDot(true). The bitmap and its canvas are built in
 * onSizeChanged, which must have run before onDraw uses them.
 */
package com.ralsavex.shortvideo.view.thumbup;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

import app.common.util.ServiceLocator;

public class CircleView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Animator property named dotCircleRadiusProgress; get and set cast the target to CircleView
     * and go through readRadiusProgress and writeRadiusProgress to the view's getter and setter,
     * unboxing the Float on the way in.
     */
    public static final Property<CircleView, Float> DOT_CIRCLE_RADIUS_PROPERTY = new Property(Float.class, "dotCircleRadiusProgress") {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Float readRadiusProgress(CircleView circleView) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{circleView}, this, changeQuickRedirect, false, 36266, new Class[]{CircleView.class}, Float.class);
            if (proxy.isSupported) {
                return (Float) proxy.result;
            }
            return circleView.getDotCircleRadiusProgress();
        }

        public void writeRadiusProgress(CircleView circleView, Float f) {
            if (PatchProxy.proxy(new Object[]{circleView, f}, this, changeQuickRedirect, false, 36267, new Class[]{CircleView.class, Float.class}, Void.TYPE).isSupported) {
                return;
            }
            circleView.setDotCircleRadiusProgress(f.floatValue());
        }

        @Override
        public Object get(Object view) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36268, new Class[]{Object.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return readRadiusProgress((CircleView) view);
        }

        @Override
        public void set(Object view, Object value) {
            if (PatchProxy.proxy(new Object[]{view, value}, this, changeQuickRedirect, false, 36269, new Class[]{Object.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            writeRadiusProgress((CircleView) view, (Float) value);
        }
    };
    /**
     * Offscreen bitmap and the canvas that draws into it, both replaced on every size change.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private int dotCount = 8;
    /**
     * Geometry filled in by onSizeChanged: dot radius, half the width, distance from centre to dot
     * centres, and the extra turn in radians reached at progress 1.
     */
    private int dotRadius;
    private int halfWidth;
    private int orbitRadius;
    private double angleStep;
    private boolean showDot;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private Paint paint = new Paint();
    /**
     * 0 draws full-size dots at their starting angles; 1 shrinks them to radius 0.
     */
    private float radiusProgress = 0.0f;
    /**
     * Fixed measured size, ignored while either value is 0.
     */
    private int dotWidth = 0;
    private int dotHeight = 0;

    public CircleView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setColor(ServiceLocator.resources().getColor(R.color.colorMain));
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * invalidate only redraws; the stored size takes effect at the next measure pass.
     */
    public void setDotSize(int w, int h) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 36261, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.dotWidth = w;
        this.dotHeight = h;
        invalidate();
    }

    public float getDotCircleRadiusProgress() {
        return this.radiusProgress;
    }

    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 36264, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // CLEAR mode wipes the whole offscreen bitmap to transparent whatever color is passed, so
        // the previous frame's dots are gone.
        this.canvas.drawColor(16777215, PorterDuff.Mode.CLEAR);
        if (this.showDot) {
            // Dots are drawn onto the offscreen bitmap, which is then copied to the view.
            for (int i = 0; i < this.dotCount; i++) {
                // Spreads dots by integer degrees: with 8 dots, i = 1 gives 45 and i = 2 gives 90;
                // counts that do not divide 360 get truncated angles.
                int angle = (i * 360) / this.dotCount;
                double cx = (double) (((float) getWidth()) / 2.0f);
                double orbit = (double) this.orbitRadius;
                double radians = angle / 180.0f * 3.141592653589793d;
                // Each dot is turned by angleStep × progress: with width 200 (angleStep ≈ 0.111),
                // progress 0.5 adds about 0.055 rad and the dot radius becomes (1 − 0.5) × 10 = 5.
                float dotX = (float) (cx + orbit * Math.cos(this.angleStep * this.radiusProgress + radians));
                float dotY = (float) (getHeight() / 2.0f + this.orbitRadius * Math.sin(radians + this.angleStep * this.radiusProgress));
                this.canvas.drawCircle(dotX, dotY, (1.0f - this.radiusProgress) * ((float) this.dotRadius), this.paint);
            }
        }
        // Drawn at the origin with no paint, so the cleared pixels stay transparent.
        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, (Paint) null);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 36262, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Measures as usual, then overrides both dimensions only when setDotSize gave two nonzero
        // values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.dotWidth != 0 && this.dotHeight != 0) {
            setMeasuredDimension(this.dotWidth, this.dotHeight);
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 36263, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        this.halfWidth = w / 2;
        // The bitmap is the view width wide and the larger of the view width and height tall.
        this.bitmap = Bitmap.createBitmap(getWidth(), Math.max(getWidth(), getHeight()), Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);
        // For width 200: halfWidth 100, dotRadius 10 (10% of halfWidth), orbitRadius 90 so the
        // dots reach the edge, angleStep = atan(10 / 90) ≈ 0.111 rad.
        this.dotRadius = (int) (((float) this.halfWidth) * 0.1f);
        this.orbitRadius = this.halfWidth - this.dotRadius;
        this.angleStep = Math.atan((this.dotRadius * 1.0d) / this.orbitRadius);
    }

    public void setDotCircleRadiusProgress(float progress) {
        if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 36265, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.radiusProgress = progress;
        // postInvalidate lets the progress be set from outside the UI thread.
        postInvalidate();
    }

    /**
     * Causes no redraw itself; the next draw, such as one from a progress change, picks it up.
     */
    public void setShowDot(boolean show) {
        this.showDot = show;
    }
}
