/*
 * Draws a fixed-width selection window over the view, dims the areas on either side, and reports
 * the window's left edge as a fraction of the view width. On touch down the window jumps to the
 * finger by setting slideOffset, and moves add up in deltaX; both then request a redraw. onDraw
 * applies deltaX, clamps the window inside the view, writes the result back to slideOffset and
 * calls onSlide. Width and height are cached in onSizeChanged, so positions only make sense after
 * layout. setPercent places the window from outside code.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

import app.common.util.ServiceLocator;

public class SelectDynamicCoverLayout extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint slidePaint;
    private SlideCoverListener listener;

    private Paint maskPaint;
    /**
     * Window width is one seventh of the display width minus 16dp on each side, in integer pixels;
     * if 16dp is 48 px on a 1080 px display, (1080 - 96) / 7 gives 140.
     */
    private int slideWidth = (ServiceLocator.device().getDisplayWidth() - ServiceLocator.dimension().dp2px(16f) * 2) / 7;
    /**
     * Previous touch x after the half-window shift and the floor at 0; move events measure against
     * it.
     */
    private float lastX;
    /**
     * Movement not yet applied. Several moves before one draw add up, and onDraw consumes the
     * total and resets it.
     */
    private float deltaX;
    /**
     * Left edge of the window in pixels, as left by the last clamp in onDraw or as set by a touch
     * down or setPercent.
     */
    private float slideOffset = 0;

    private int height;
    private int width;

    /**
     * Outline colour, taken from the slideRectColor XML attribute or setSlideRectColor, white by
     * default.
     */
    @ColorInt
    private int slideRectColor = Color.WHITE;

    /**
     * Callbacks come in this pattern: onSlideStart on touch down, onSlide on every draw,
     * onSlideEnd on touch up or cancel.
     */
    public interface SlideCoverListener {
        void onSlide(float position);

        void onSlideStart();

        void onSlideEnd();
    }

    public SelectDynamicCoverLayout(Context context) {
        this(context, null);
    }

    public SelectDynamicCoverLayout(Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public SelectDynamicCoverLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The styled attribute is read only when the view is inflated with attributes; code-built
        // views keep white.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectDynamicCoverLayout, 0, 0);
            slideRectColor = a.getColor(R.styleable.SelectDynamicCoverLayout_slideRectColor,
                    Color.WHITE);
            a.recycle();
        }
        slidePaint = new Paint();
        slidePaint.setStrokeWidth(ServiceLocator.dimension().dp2px(2f));
        slidePaint.setColor(slideRectColor);
        slidePaint.setAntiAlias(true);
        // STROKE draws only the window's 2dp outline, leaving its inside unpainted.
        slidePaint.setStyle(Paint.Style.STROKE);
        maskPaint = new Paint();
        maskPaint.setColor(Color.parseColor("#B3000000"));
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 36087, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // deltaX is the movement since the last draw, and the result is clamped so the window stays inside the
        // view. For example, with width 1000, slideWidth 140 and l 900, r would be 1040, so the
        // window moves to 860..1000.
        float l = slideOffset + deltaX;
        float r = l + slideWidth;
        if (l < 0) {
            l = 0;
            r = l + slideWidth;
        } else if (r > width) {
            r = width;
            l = r - slideWidth;
        }
        slideOffset = l;
        deltaX = 0;
        // The left mask, the window outline and the right mask are drawn in that order, the right
        // mask reaching the measured width.
        canvas.drawRect(0, 0, l, height, maskPaint);
        canvas.drawRect(l, 0, r, height, slidePaint);
        canvas.drawRect(r, 0, getMeasuredWidth(), height, maskPaint);
        if (listener != null) {
            // Fires on every draw, not only during touch; for example, l 430 with width 1000
            // reports 0.43.
            listener.onSlide(l / width);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 36085, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached for onDraw's clamp and for setPercent.
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        // Redraws so the window is clamped again against the new width.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 36086, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drops any pending movement so the window jumps straight to the finger.
                deltaX = 0;
                // Centres the window on the finger: a touch at 300 with a 140 px window gives a
                // left edge of 230, and a touch at 50 gives -20, floored to 0; onDraw clamps the
                // right edge.
                x -= slideWidth / 2F;
                x = x > 0 ? x : 0;
                lastX = x;
                slideOffset = x;
                invalidate();
                if (listener != null) {
                    listener.onSlideStart();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastX = 0;
                if (listener != null) {
                    listener.onSlideEnd();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                x -= slideWidth / 2F;
                x = x > 0 ? x : 0;
                // Adds the shifted movement since the last event; with lastX 230, a shifted x of
                // 260 adds 30.
                deltaX += x - lastX;
                lastX = x;
                // No redraw, and so no onSlide, when the moves cancel out.
                if (deltaX != 0) {
                    invalidate();
                }
                break;
            default:
                lastX = 0;
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

    public void setPercent(float percent) {
        if (PatchProxy.proxy(new Object[]{percent}, this, changeQuickRedirect, false, 36088, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Out-of-range input resets to 0 rather than clamping, so 1.2 puts the window at the left
        // edge.
        if (percent < 0 || percent > 1) {
            percent = 0;
        }
        // Uses the cached width, which stays 0 until onSizeChanged runs, so calls made before
        // layout place the window at 0.
        slideOffset = width * percent;
        invalidate();
    }

    public void setSlideSelectCoverListener(SlideCoverListener listener) {
        this.listener = listener;
    }

    public void setSlideRectColor(@ColorInt int slideRectColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(slideRectColor)}, this, changeQuickRedirect, false, 36084, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.slideRectColor = slideRectColor;
        // The paint is updated before invalidate so the next draw uses the new colour.
        slidePaint.setColor(slideRectColor);
        invalidate();
    }

}
